/*
 * Binds the three views of FoundFragment's layout to its package-private fields through
 * ButterKnife's Finder, and sets them back to null on unbind.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.view.homepage.HomePageScrollView;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id fails here instead of leaving a null
   * field. castView then checks the type, and the quoted field name is used in the failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'scrollLayout'");
    target.scrollLayout = (HomePageScrollView) finder.castView(view, R.id.loading_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.scrollLayout = null;
    target.swipeRefreshLayout = null;
  }
}
