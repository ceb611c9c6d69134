/*
 * Binds the company page activity's view fields from its layout. bind looks up seven required
 * views by id, casts each one and stores it in the matching field on the target. unbind sets those
 * same seven fields back to null. The quoted field name passed with each id is the description the
 * finder uses if a lookup or cast fails.
 */
package info.belmeza.novice.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * The type parameter lets this binder fill the package-private fields of CompanyIndexActivity or
 * any subclass of it.
 */
public class CompanyIndexActivity$$ViewBinder<T extends info.belmeza.novice.activity.CompanyIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes each of these views mandatory, so a layout that lacks one of the ids
    // makes bind fail here instead of leaving a null field for later code.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.titlex, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titlex, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
  }

  /**
   * Clears every field that bind set, so the target stops holding references to the views once it
   * is unbound.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.logoIv = null;
    target.nameTv = null;
    target.titleTv = null;
    target.toolbar_tab = null;
    target.coordinator = null;
    target.appBarLayout = null;
  }
}
