/*
 * Wires each view field of a QuestionActivity to the view with the matching resource id, and
 * clears those fields again. bind looks up all 18 views in order through the ButterKnife Finder,
 * casts each one to the field's declared type and assigns it to the target. unbind sets the same
 * 18 fields back to null. bind has to run before the activity touches any of these fields, and
 * after unbind they are null until the next bind.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

/**
 * The generic T lets this binder serve any subclass of QuestionActivity. It assigns the fields
 * directly, so they cannot be private in QuestionActivity; there they have package access.
 */
public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each view is used only until its cast
    // result is stored.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted field name goes into that error message, and castView uses it the same way when the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = (ImageView) finder.castView(view, R.id.head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.take_bt, "field 'takeBt'");
    target.takeBt = (Button) finder.castView(view, R.id.take_bt, "field 'takeBt'");
    view = finder.findRequiredView(source, R.id.text_que, "field 'textLl'");
    target.textLl = (LinearLayout) finder.castView(view, R.id.text_que, "field 'textLl'");
    view = finder.findRequiredView(source, R.id.voice, "field 'voiceLl'");
    target.voiceLl = (LinearLayout) finder.castView(view, R.id.voice, "field 'voiceLl'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'inputEt'");
    target.inputEt = (ContainsEmojiEditText) finder.castView(view, R.id.input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.voice_et, "field 'voiceEt'");
    target.voiceEt = (ContainsEmojiEditText) finder.castView(view, R.id.voice_et, "field 'voiceEt'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name, "field 'nameTv'");
    // The ids are not named after their fields: yu_btn binds voiceBt and yu_btn2 binds textBt,
    // just as text_que binds textLl. This matches the @Bind annotations in the activity.
    view = finder.findRequiredView(source, R.id.yu_btn, "field 'voiceBt'");
    target.voiceBt = (TextView) finder.castView(view, R.id.yu_btn, "field 'voiceBt'");
    view = finder.findRequiredView(source, R.id.yu_btn2, "field 'textBt'");
    target.textBt = (TextView) finder.castView(view, R.id.yu_btn2, "field 'textBt'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'contentLenTv'");
    target.contentLenTv = (TextView) finder.castView(view, R.id.input_length, "field 'contentLenTv'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.company, "field 'companyTv'");
    target.companyTv = (TextView) finder.castView(view, R.id.company, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.type1, "field 'type1Tv'");
    target.type1Tv = (TextView) finder.castView(view, R.id.type1, "field 'type1Tv'");
    view = finder.findRequiredView(source, R.id.type2, "field 'type2Tv'");
    target.type2Tv = (TextView) finder.castView(view, R.id.type2, "field 'type2Tv'");
    view = finder.findRequiredView(source, R.id.type3, "field 'type3Tv'");
    target.type3Tv = (TextView) finder.castView(view, R.id.type3, "field 'type3Tv'");
    view = finder.findRequiredView(source, R.id.type4, "field 'type4Tv'");
    target.type4Tv = (TextView) finder.castView(view, R.id.type4, "field 'type4Tv'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
    target.hintTv = (TextView) finder.castView(view, R.id.hint, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.go, "field 'goBt'");
    target.goBt = (TextView) finder.castView(view, R.id.go, "field 'goBt'");
  }

  /**
   * Clears every field bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.headIv = null;
    target.takeBt = null;
    target.textLl = null;
    target.voiceLl = null;
    target.inputEt = null;
    target.voiceEt = null;
    target.nameTv = null;
    target.voiceBt = null;
    target.textBt = null;
    target.contentLenTv = null;
    target.moneyTv = null;
    target.companyTv = null;
    target.type1Tv = null;
    target.type2Tv = null;
    target.type3Tv = null;
    target.type4Tv = null;
    target.hintTv = null;
    target.goBt = null;
  }
}
