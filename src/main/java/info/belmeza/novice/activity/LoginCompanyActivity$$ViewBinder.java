/*
 * Binds six required views from the source into the target login activity, casting each one to its
 * field's type: phone to accountEt, password to passwordEt, tk to serviceTv, login to loginBt,
 * register to registerTv and forget to forgetTv. If any of these ids is missing, binding fails
 * instead of leaving a field null. unbind sets all six fields back to null, so the activity stops
 * referencing its views.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class LoginCompanyActivity$$ViewBinder<T extends info.belmeza.novice.activity.LoginCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.phone, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.tk, "field 'serviceTv'");
    target.serviceTv = finder.castView(view, R.id.tk, "field 'serviceTv'");
    view = finder.findRequiredView(source, R.id.login, "field 'loginBt'");
    target.loginBt = finder.castView(view, R.id.login, "field 'loginBt'");
    view = finder.findRequiredView(source, R.id.register, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.forget, "field 'forgetTv'");
    target.forgetTv = finder.castView(view, R.id.forget, "field 'forgetTv'");
  }

  @Override
  public void unbind(T target) {
    target.accountEt = null;
    target.passwordEt = null;
    target.serviceTv = null;
    target.loginBt = null;
    target.registerTv = null;
    target.forgetTv = null;
  }
}
