/*
 * Binds the five views that JobMainNewFragment declares with @Bind, after the base indicator
 * binder has bound its own views. unbind clears the same five fields, again after the base class
 * does.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorFragment$$ViewBinder;

public class JobMainNewFragment$$ViewBinder<T extends JobMainNewFragment> extends BaseIndicatorFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first so the inherited indicator views are bound before this class's
    // views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout lacks this id. The description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintIv'");
    target.hintIv = finder.castView(view, R.id.hint, "field 'hintIv'");
    view = finder.findRequiredView(source, R.id.fragemnt_layout, "field 'fragemntLayoutLl'");
    target.fragemntLayoutLl = finder.castView(view, R.id.fragemnt_layout, "field 'fragemntLayoutLl'");
    view = finder.findRequiredView(source, R.id.match, "field 'matchTv'");
    target.matchTv = finder.castView(view, R.id.match, "field 'matchTv'");
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayoutRl'");
    target.nodataLayoutRl = finder.castView(view, R.id.nodata_layout, "field 'nodataLayoutRl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields lets the views be released. The fragment's null checks on hintIv depend
    // on this.
    target.search = null;
    target.hintIv = null;
    target.fragemntLayoutLl = null;
    target.matchTv = null;
    target.nodataLayoutRl = null;
  }
}
