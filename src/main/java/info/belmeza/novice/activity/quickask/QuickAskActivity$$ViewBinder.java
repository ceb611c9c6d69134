/*
 * Binds the three RelativeLayout fields of QuickAskActivity to the views with ids mainLayout,
 * index_layout and quick_ask_detail. findRequiredView throws with the given field description if a
 * view is absent.
 */
package info.belmeza.novice.activity.quickask;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class QuickAskActivity$$ViewBinder<T extends QuickAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.index_layout, "field 'indexLayout'");
    target.indexLayout = finder.castView(view, R.id.index_layout, "field 'indexLayout'");
    view = finder.findRequiredView(source, R.id.quick_ask_detail, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.quick_ask_detail, "field 'detailLayout'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity stops referring to those views.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.indexLayout = null;
    target.detailLayout = null;
  }
}
