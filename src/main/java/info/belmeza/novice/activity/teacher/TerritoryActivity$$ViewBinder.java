/*
 * Binds the eight views that TerritoryActivity uses, and releases them again. bind looks up each
 * resource id in source with findRequiredView and casts the result into the matching target field.
 * The quoted field text names the field in ButterKnife's error when an id is missing. unbind nulls
 * the same fields, so the activity no longer holds those views.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

public class TerritoryActivity$$ViewBinder<T extends info.belmeza.novice.activity.teacher.TerritoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The mapping is by id, not by matching names: R.id.huan fills nextTv and R.id.flowlayoutx fills
   * x_flowlayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.huan, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.huan, "field 'nextTv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'");
    target.id_flowlayout = finder.castView(view, R.id.id_flowlayout, "field 'id_flowlayout'");
    view = finder.findRequiredView(source, R.id.flowlayoutx, "field 'x_flowlayout'");
    target.x_flowlayout = finder.castView(view, R.id.flowlayoutx, "field 'x_flowlayout'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the two methods must be kept in step when a
   * binding is added.
   */
  @Override public void unbind(T target) {
    target.nextTv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.sv = null;
    target.id_flowlayout = null;
    target.x_flowlayout = null;
    target.rightTv = null;
  }
}
