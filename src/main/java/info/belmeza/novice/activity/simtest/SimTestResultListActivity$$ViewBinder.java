/*
 * Connects SimTestResultListActivity's list, tab strip, refresh layout and empty view to its
 * layout. bind finds each id in the source as a required view, casts it to the type of the
 * matching field and assigns it. unbind sets the same four fields back to null so the activity
 * stops referencing the views.
 */
package info.belmeza.novice.activity.simtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import info.belmeza.novice.R;

public class SimTestResultListActivity$$ViewBinder<T extends SimTestResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field that is reported if the id is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.singleTab_scrollIndicatorView, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.singleTab_scrollIndicatorView, "field 'scrollIndicatorView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.scrollIndicatorView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyLayout = null;
  }
}
