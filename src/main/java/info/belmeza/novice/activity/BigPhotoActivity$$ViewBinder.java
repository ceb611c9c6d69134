/*
 * Binds the BigPhotoActivity headIv field to the image view with id big, failing with the field
 * name if that view is absent, and sets the field back to null on unbind.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * Note do not change the file ,it is assisted by compiler.
 * 
 */
public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.big, "field 'headIv'");
  }

  @Override public void unbind(T target) {
    target.headIv = null;
  }

}
