/*
 * Connects the nine view fields of a RegisterActivity to the views with matching ids inside the
 * given source, and later detaches them. bind looks up each view by id, casts it to the type of
 * its field and assigns it. unbind sets the same nine fields back to null so the activity no
 * longer holds on to its views. Each quoted string names the field it belongs to, so a lookup or
 * cast failure can report which field was affected.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView treats every id as mandatory: if the layout lacks one of them, binding
    // fails with the field name given here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.phone, "field 'accountEt'");
    // castView converts the found view to the declared type of the field, such as ClearEditText
    // for the phone input.
    target.accountEt = finder.castView(view, R.id.phone, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.sms, "field 'smsEt'");
    target.smsEt = finder.castView(view, R.id.sms, "field 'smsEt'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'sendSmsTv'");
    target.sendSmsTv = finder.castView(view, R.id.bt_sms, "field 'sendSmsTv'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.tk, "field 'agreementTv'");
    target.agreementTv = finder.castView(view, R.id.tk, "field 'agreementTv'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.agree, "field 'agreeLl'");
    target.agreeLl = finder.castView(view, R.id.agree, "field 'agreeLl'");
    view = finder.findRequiredView(source, R.id.tkIv, "field 'tickIv'");
    target.tickIv = finder.castView(view, R.id.tkIv, "field 'tickIv'");
  }

  /**
   * Must clear exactly the fields that bind assigns; a field missed here would keep its view
   * reachable after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.accountEt = null;
    target.password = null;
    target.smsEt = null;
    target.sendSmsTv = null;
    target.login = null;
    target.agreementTv = null;
    target.register = null;
    target.agreeLl = null;
    target.tickIv = null;
  }
}
