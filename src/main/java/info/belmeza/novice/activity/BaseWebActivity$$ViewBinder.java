/*
 * Fills BaseWebActivity's root field with the R.id.root view when ButterKnife binds the screen,
 * and clears it again on unbind.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class BaseWebActivity$$ViewBinder<T extends BaseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the layout has no R.id.root.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void unbind(T target) {
    target.root = null;
  }
}
