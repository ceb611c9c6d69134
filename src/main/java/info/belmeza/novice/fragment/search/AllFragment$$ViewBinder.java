/*
 * Wires an AllFragment's three layout views to its fields and releases them again. bind looks up
 * each id in the given source and casts the view to the field's type, and unbind clears the same
 * three fields.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.homepage.HomePageScrollView;

public class AllFragment$$ViewBinder<T extends AllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.loading_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.no_more, "field 'emptyLayout'");
  }

  /**
   * Nulls every bound field so the fragment holds no views after teardown; bind must run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.scrollLayout = null;
    target.emptyLayout = null;
  }
}
