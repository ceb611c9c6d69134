/*
 * Binds the phone binding screen's three views to their fields: the phone input (id phone), the
 * code input (id sms) and the send-code button (id bt_sms). Each lookup fails with the field name
 * if its view is missing, and unbind sets all three back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

/**
 * Note do not change the file ,it is assisted by compiler.
 * 
 */
public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.sms, "field 'smsEt'");
    target.smsEt = finder.castView(view, R.id.sms, "field 'smsEt'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'sendSmsTv'");
    target.sendSmsTv = finder.castView(view, R.id.bt_sms, "field 'sendSmsTv'");
  }

  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.smsEt = null;
    target.sendSmsTv = null;
  }

}
