/*
 * Binds the six views of the answer screen to fields on an AnswerActivity, and clears them again.
 * bind looks up each resource id in source through the finder, casts the view to the field's type,
 * and assigns it to target. unbind sets the same six fields back to null so the activity no longer
 * holds the views.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

/**
 * The generic bound lets one binder serve AnswerActivity or any subclass, because it only touches
 * fields declared there.
 */
public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, so a layout without one of these ids cannot bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact, "field 'contactEt'");
    target.contactEt = finder.castView(view, R.id.contact, "field 'contactEt'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'inputLengthTv'");
    target.inputLengthTv = finder.castView(view, R.id.input_length, "field 'inputLengthTv'");
    view = finder.findRequiredView(source, R.id.anonymity_layout, "field 'anonymityLayout'");
    target.anonymityLayout = finder.castView(view, R.id.anonymity_layout, "field 'anonymityLayout'");
    view = finder.findRequiredView(source, R.id.anonymity, "field 'anonymityIv'");
    target.anonymityIv = finder.castView(view, R.id.anonymity, "field 'anonymityIv'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  /**
   * Clears exactly the fields set in bind; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.contactEt = null;
    target.inputLengthTv = null;
    target.anonymityLayout = null;
    target.anonymityIv = null;
    target.backIv = null;
    target.rightTv = null;
  }
}
