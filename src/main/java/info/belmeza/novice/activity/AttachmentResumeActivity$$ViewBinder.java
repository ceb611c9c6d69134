/*
 * Extends the web-page binder: bind lets the parent bind its fields first, then binds rightIv into
 * menuIv; unbind clears the parent's fields before nulling menuIv.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class AttachmentResumeActivity$$ViewBinder<T extends AttachmentResumeActivity> extends BaseWebActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rightIv, "field 'menuIv'");
    target.menuIv = finder.castView(view, R.id.rightIv, "field 'menuIv'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.menuIv = null;
  }
}
