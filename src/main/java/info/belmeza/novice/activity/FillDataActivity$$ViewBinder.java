/*
 * Binds the fill edit text to ed and rightTv to rightTv, failing if either id is missing from the
 * layout; unbind nulls both fields.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FillDataActivity$$ViewBinder<T extends FillDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fill, "field 'ed'");
    target.ed = finder.castView(view, R.id.fill, "field 'ed'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  @Override public void unbind(T target) {
    target.ed = null;
    target.rightTv = null;
  }
}
