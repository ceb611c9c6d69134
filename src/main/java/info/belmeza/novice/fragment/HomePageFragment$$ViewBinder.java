/*
 * Fills the seven view fields of a HomePageFragment from its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, passing a field description for its failure
 * message, then castView assigns the view to the field's declared type. unbind nulls the same
 * seven fields, so the fragment stops holding those views.
 */
package info.belmeza.novice.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.view.homepage.HomePageScrollView;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // The loading_layout id fills scrollLayout, the HomePageScrollView whose scroll callbacks
    // restyle the search toolbar in the fragment.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.loading_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.search_root, "field 'searchRoot'");
    target.searchRoot = finder.castView(view, R.id.search_root, "field 'searchRoot'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchTv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.searchTv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchIv'");
    target.searchIv = finder.castView(view, R.id.search, "field 'searchIv'");
    // The swipeLayout id fills the refresh container that the fragment also uses for loading and
    // error display.
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind needs a matching line in this
    // method.
    target.mainLayout = null;
    target.scrollLayout = null;
    target.searchRoot = null;
    target.searchLayout = null;
    target.searchTv = null;
    target.searchIv = null;
    target.swipeRefreshLayout = null;
  }
}
