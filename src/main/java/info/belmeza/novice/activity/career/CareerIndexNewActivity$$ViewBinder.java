/*
 * Binds the career index screen's three image views onto the activity after the parent binder has
 * bound the inherited indicator views, and clears them on unbind. Each view is looked up by id and
 * then cast to the field's type.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class CareerIndexNewActivity$$ViewBinder<T extends CareerIndexNewActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so the inherited pager and indicator fields are set before this
    // screen's own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ask_iv, "field 'askIv'");
    target.askIv = finder.castView(view, R.id.ask_iv, "field 'askIv'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.follow_icon, "field 'followIv'");
    target.followIv = finder.castView(view, R.id.follow_icon, "field 'followIv'");
  }

  @Override
  public void unbind(T target) {
    // The parent clears its fields first, then this binder nulls the three fields it set.
    super.unbind(target);

    target.askIv = null;
    target.hintTv = null;
    target.followIv = null;
  }
}
