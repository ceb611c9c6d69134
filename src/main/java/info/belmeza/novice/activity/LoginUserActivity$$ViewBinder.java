/*
 * Connects the twelve view fields of LoginUserActivity to views by resource id, and nulls them on
 * unbind. These are the account and password inputs, the login button, the register,
 * forgot-password and SMS-login texts, three social-login buttons, the other-login layout and two
 * hint texts. Each field is looked up as a required view, so a layout that lacks any of these ids
 * stops binding with that field's description. Each view is then cast to the field's declared
 * type, so a view of a different class also fails there.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LoginUserActivity$$ViewBinder<T extends info.belmeza.novice.activity.LoginUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherll, "field 'otherLoginLayout'");
    target.otherLoginLayout = finder.castView(view, R.id.otherll, "field 'otherLoginLayout'");
    // Field and id names differ here: the id phone fills accountEt and password fills passwordEt.
    // Earlier, otherll fills otherLoginLayout.
    view = finder.findRequiredView(source, R.id.phone, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.phone, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login, "field 'loginBt'");
    target.loginBt = finder.castView(view, R.id.login, "field 'loginBt'");
    view = finder.findRequiredView(source, R.id.register, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.forget, "field 'forgetTv'");
    target.forgetTv = finder.castView(view, R.id.forget, "field 'forgetTv'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixinBtn'");
    target.weixinBtn = finder.castView(view, R.id.weixin, "field 'weixinBtn'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qqBtn'");
    target.qqBtn = finder.castView(view, R.id.qq, "field 'qqBtn'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weiboBtn'");
    target.weiboBtn = finder.castView(view, R.id.weibo, "field 'weiboBtn'");
    view = finder.findRequiredView(source, R.id.sms_login, "field 'smsLoginTv'");
    target.smsLoginTv = finder.castView(view, R.id.sms_login, "field 'smsLoginTv'");
    view = finder.findRequiredView(source, R.id.hint1, "field 'hint1'");
    target.hint1 = finder.castView(view, R.id.hint1, "field 'hint1'");
    view = finder.findRequiredView(source, R.id.hint2, "field 'hint2'");
    target.hint2 = finder.castView(view, R.id.hint2, "field 'hint2'");
  }

  /**
   * Clears the same twelve fields that bind assigned, in the same order. Code that reads these
   * fields after unbind will find null.
   */
  @Override public void unbind(T target) {
    target.otherLoginLayout = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.loginBt = null;
    target.registerTv = null;
    target.forgetTv = null;
    target.weixinBtn = null;
    target.qqBtn = null;
    target.weiboBtn = null;
    target.smsLoginTv = null;
    target.hint1 = null;
    target.hint2 = null;
  }
}
