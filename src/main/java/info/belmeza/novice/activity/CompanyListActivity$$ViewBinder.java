/*
 * Binds the company list activity's fields. It first lets the base list binder fill the inherited
 * list views, then looks up three required views for the login banner. unbind mirrors this by
 * clearing the base fields first and then these three.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListActivity$$ViewBinder;

public class CompanyListActivity$$ViewBinder<T extends info.belmeza.novice.activity.CompanyListActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Must come first so the fields of BaseListActivity are bound before this subclass adds its
    // own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.logo_layout, "field 'logoLayout'");
    target.logoLayout = finder.castView(view, R.id.logo_layout, "field 'logoLayout'");
    view = finder.findRequiredView(source, R.id.close_logo, "field 'close_logoIv'");
    target.close_logoIv = finder.castView(view, R.id.close_logo, "field 'close_logoIv'");
    view = finder.findRequiredView(source, R.id.login, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login, "field 'loginTv'");
  }

  @Override
  public void unbind(T target) {
    // The base fields are cleared first, then this class's three fields, the same split as in
    // bind.
    super.unbind(target);

    target.logoLayout = null;
    target.close_logoIv = null;
    target.loginTv = null;
  }
}
