/*
 * Butter Knife binder for FindPasswordActivity. bind finds the account, code and password inputs
 * plus the send-code and Save text views by id and casts each into its field, failing with the
 * quoted description when one is missing. unbind nulls the same five fields. initViewsAndEvents
 * dereferences all five fields, so binding must come first.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.sms, "field 'smsEt'");
    target.smsEt = finder.castView(view, R.id.sms, "field 'smsEt'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.pwd, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'sendSmsTv'");
    target.sendSmsTv = finder.castView(view, R.id.bt_sms, "field 'sendSmsTv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    target.saveBt = finder.castView(view, R.id.save, "field 'saveBt'");
  }

  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.smsEt = null;
    target.pwdEt = null;
    target.sendSmsTv = null;
    target.saveBt = null;
  }
}
