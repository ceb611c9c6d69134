/*
 * Butter Knife binder for FillLiveActivity: bind finds the three required views in source and
 * casts them into the activity's fields, failing with the quoted field name when one is missing,
 * and unbind nulls the same fields.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FillLiveActivity$$ViewBinder<T extends info.belmeza.novice.activity.teacher.FillLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftTv, "field 'leftTv'");
    target.leftTv = finder.castView(view, R.id.leftTv, "field 'leftTv'");
    // The layout id is sc while the field is sv; the quoted text only appears in error messages.
    view = finder.findRequiredView(source, R.id.sc, "field 'sv'");
    target.sv = finder.castView(view, R.id.sc, "field 'sv'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
  }

  @Override
  public void unbind(T target) {
    target.leftTv = null;
    target.sv = null;
    target.backIv = null;
  }
}
