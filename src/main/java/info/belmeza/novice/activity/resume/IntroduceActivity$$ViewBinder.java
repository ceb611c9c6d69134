/*
 * Implements the ButterKnife binder for IntroduceActivity. bind finds the required text field, the
 * length counter and the save view by id, casts each one and stores it on the target. unbind sets
 * those three fields back to null.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class IntroduceActivity$$ViewBinder<T extends IntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    // The ids differ from the field names: input_length binds to lengthTv and save binds to
    // saveBt.
    view = finder.findRequiredView(source, R.id.input_length, "field 'lengthTv'");
    target.lengthTv = finder.castView(view, R.id.input_length, "field 'lengthTv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    target.saveBt = finder.castView(view, R.id.save, "field 'saveBt'");
  }

  @Override public void unbind(T target) {
    target.et = null;
    target.lengthTv = null;
    target.saveBt = null;
  }
}
