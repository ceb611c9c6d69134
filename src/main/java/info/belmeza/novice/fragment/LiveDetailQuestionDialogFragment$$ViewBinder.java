/*
 * Binds five views of the question list layout by id into the target fragment's fields and nulls
 * them on unbind. Every lookup is required, so the layout must contain the swipe layout, list,
 * empty layout, main layout and empty image, each of the declared type, or bind fails.
 */
package info.belmeza.novice.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveDetailQuestionDialogFragment$$ViewBinder<T extends LiveDetailQuestionDialogFragment>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main, "field 'mainLayout'");
    view = (View) finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = (ImageView) finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  /**
   * After unbind the fragment no longer holds the views, so code that runs later, such as a late
   * network callback, sees null fields.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.emptyLayout = null;
    target.mainLayout = null;
    target.emptyIv = null;
  }
}
