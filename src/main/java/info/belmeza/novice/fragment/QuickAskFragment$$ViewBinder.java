/*
 * Wires QuickAskFragment's four view fields to its layout. bind looks up each id in source, casts
 * the view to the field's type and stores it on target. unbind sets the same fields back to null.
 * bind must run after inflation and before the fragment builds its panel modules from these
 * layouts. A missing id makes findRequiredView fail.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class QuickAskFragment$$ViewBinder<T extends QuickAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.index_layout, "field 'indexLayout'");
    target.indexLayout = finder.castView(view, R.id.index_layout, "field 'indexLayout'");
    view = finder.findRequiredView(source, R.id.quick_ask_detail, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.quick_ask_detail, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
  }



  @Override
  public void unbind(T target) {
    target.mainLayout = null;
    target.indexLayout = null;
    target.detailLayout = null;
    target.backIv = null;
  }
}
