/*
 * Binds the layout's head view into the target's headIv field, failing if the id is missing.
 * unbind clears that field again.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.TouchImageView;

public class HeadActivity$$ViewBinder<T extends info.belmeza.novice.activity.HeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
  }

  @Override
  public void unbind(T target) {
    target.headIv = null;
  }
}
