/*
 * Binds fourteen views from an inflated layout into the matching package-private fields of a
 * LiveDetailThemeFragment, and clears them again. bind looks up each view by resource id through
 * the ButterKnife Finder, which fails with the quoted field description if a required view is
 * missing, then casts it to the field's declared type. unbind nulls the same fields so the
 * fragment keeps no view references once its view is gone. bind must run before any of these
 * fields are read, and after unbind they are all null.
 */
package info.belmeza.novice.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ListViewForScrollView;

/**
 * The type parameter lets this binder serve LiveDetailThemeFragment and any subclass of it,
 * because each field written here is declared on that class.
 */
public class LiveDetailThemeFragment$$ViewBinder<T extends LiveDetailThemeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the local view: findRequiredView fails if the id is absent from
   * source, and castView fails if the found view is not the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.live_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.live_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.job, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.job, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.company, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.company, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.emphasis, "field 'emphasisTv'");
    target.emphasisTv = finder.castView(view, R.id.emphasis, "field 'emphasisTv'");
    // The resource id voicell feeds the field live_theme_notice, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.voicell, "field 'live_theme_notice'");
    target.live_theme_notice = finder.castView(view, R.id.voicell, "field 'live_theme_notice'");
    view = finder.findRequiredView(source, R.id.heads, "field 'headsLayout'");
    target.headsLayout = finder.castView(view, R.id.heads, "field 'headsLayout'");
    view = finder.findRequiredView(source, R.id.teacher, "field 'teacherLayout'");
    target.teacherLayout = finder.castView(view, R.id.teacher, "field 'teacherLayout'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    // The list view is cast to the app's ListViewForScrollView, so the layout must declare that
    // class for this id, not a plain ListView.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Only nulls the fields and touches no views. The fragment's own null checks on
   * live_theme_notice and listView depend on this reset.
   */
  @Override public void unbind(T target) {
    target.headIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.numTv = null;
    target.nameTv = null;
    target.jobTv = null;
    target.companyTv = null;
    target.emphasisTv = null;
    target.live_theme_notice = null;
    target.headsLayout = null;
    target.teacherLayout = null;
    target.mainLayout = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
