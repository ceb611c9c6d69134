/*
 * Binds the question form's ten views onto the activity. Unlike the index binder, it implements
 * ButterKnife.ViewBinder directly with no parent call, so every field is set here. Each lookup
 * finds the view by id and casts it to the field's type; the quoted text names the field in the
 * error if the id is absent. unbind nulls all ten fields so the binding no longer holds them.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class CareerQuestionsActivity$$ViewBinder<T extends CareerQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.title_length, "field 'titleLengthTv'");
    target.titleLengthTv = finder.castView(view, R.id.title_length, "field 'titleLengthTv'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contactEt'");
    target.contactEt = finder.castView(view, R.id.contact, "field 'contactEt'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'inputLengthTv'");
    target.inputLengthTv = finder.castView(view, R.id.input_length, "field 'inputLengthTv'");
    view = finder.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
    target.topicLayout = finder.castView(view, R.id.topic_layout, "field 'topicLayout'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topicTv'");
    target.topicTv = finder.castView(view, R.id.topic, "field 'topicTv'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.anonymity_layout, "field 'anonymityLayout'");
    target.anonymityLayout = finder.castView(view, R.id.anonymity_layout, "field 'anonymityLayout'");
    view = finder.findRequiredView(source, R.id.anonymity, "field 'anonymityIv'");
    target.anonymityIv = finder.castView(view, R.id.anonymity, "field 'anonymityIv'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bound above, in the same order.
    target.titleEt = null;
    target.titleLengthTv = null;
    target.contactEt = null;
    target.inputLengthTv = null;
    target.topicLayout = null;
    target.topicTv = null;
    target.rightTv = null;
    target.anonymityLayout = null;
    target.anonymityIv = null;
    target.backIv = null;
  }
}
