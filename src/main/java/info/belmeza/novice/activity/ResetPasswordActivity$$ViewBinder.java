/*
 * Binds the reset-password screen's five view fields. bind looks up each required view by its
 * resource ID in the given source and casts it to the field's type; unbind sets the same fields
 * back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so if an ID is missing from the source layout the error names the
   * field in its description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'smsBt'");
    target.smsBt = finder.castView(view, R.id.bt_sms, "field 'smsBt'");
    view = finder.findRequiredView(source, R.id.sms, "field 'smsEt'");
    target.smsEt = finder.castView(view, R.id.sms, "field 'smsEt'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.pwd, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2Et'");
    target.pwd2Et = finder.castView(view, R.id.pwd2, "field 'pwd2Et'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.phoneTv = null;
    target.smsBt = null;
    target.smsEt = null;
    target.pwdEt = null;
    target.pwd2Et = null;
  }
}
