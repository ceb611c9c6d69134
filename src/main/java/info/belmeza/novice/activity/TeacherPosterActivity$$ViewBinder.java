/*
 * Fills TeacherPosterActivity's root layout and button image fields from views looked up by id,
 * and clears both on unbind. It writes the package-visible fields directly, and a missing id makes
 * bind throw with the quoted field name.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherPosterActivity$$ViewBinder<T extends TeacherPosterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.go, "field 'goIv'");
    target.goIv = finder.castView(view, R.id.go, "field 'goIv'");
  }

  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.goIv = null;
  }
}
