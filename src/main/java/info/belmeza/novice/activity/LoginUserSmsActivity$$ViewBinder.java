/*
 * Looks up each view the SMS login screen uses by resource id and stores it in the matching
 * package-visible field of LoginUserSmsActivity, then clears those same fields on unbind. bind and
 * unbind work as a pair on one target: bind must run before any of these fields is read, and
 * unbind drops the references so the views are not held after the screen is gone.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LoginUserSmsActivity$$ViewBinder<T extends LoginUserSmsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field description if the id
   * is not found in source, and castView converts the view to the field's declared type, so
   * R.id.phone becomes the ClearEditText accountEt and R.id.password the ContainsEmojiEditText
   * passwordEt.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherll, "field 'otherLoginLayout'");
    target.otherLoginLayout = finder.castView(view, R.id.otherll, "field 'otherLoginLayout'");
    view = finder.findRequiredView(source, R.id.phone, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.phone, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login, "field 'loginBt'");
    target.loginBt = finder.castView(view, R.id.login, "field 'loginBt'");
    view = finder.findRequiredView(source, R.id.register, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register, "field 'registerTv'");
    // The id forget feeds sendSmsTv, the label that requests and counts down the SMS code.
    view = finder.findRequiredView(source, R.id.forget, "field 'sendSmsTv'");
    target.sendSmsTv = finder.castView(view, R.id.forget, "field 'sendSmsTv'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixinBtn'");
    target.weixinBtn = finder.castView(view, R.id.weixin, "field 'weixinBtn'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qqBtn'");
    target.qqBtn = finder.castView(view, R.id.qq, "field 'qqBtn'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weiboBtn'");
    target.weiboBtn = finder.castView(view, R.id.weibo, "field 'weiboBtn'");
    view = finder.findRequiredView(source, R.id.pwd_login, "field 'pwdLoginTv'");
    target.pwdLoginTv = finder.castView(view, R.id.pwd_login, "field 'pwdLoginTv'");
    view = finder.findRequiredView(source, R.id.hint1, "field 'hint1'");
    target.hint1 = finder.castView(view, R.id.hint1, "field 'hint1'");
    view = finder.findRequiredView(source, R.id.hint2, "field 'hint2'");
    target.hint2 = finder.castView(view, R.id.hint2, "field 'hint2'");
  }

  /**
   * Nulls every field bind assigned, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.otherLoginLayout = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.loginBt = null;
    target.registerTv = null;
    target.sendSmsTv = null;
    target.weixinBtn = null;
    target.qqBtn = null;
    target.weiboBtn = null;
    target.pwdLoginTv = null;
    target.hint1 = null;
    target.hint2 = null;
  }
}
