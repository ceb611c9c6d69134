/*
 * Binds and releases the activity's ViewPager. bind looks up R.id.viewpager in source with
 * findRequiredView, casts it and assigns it to mViewPager. unbind clears that field so the
 * activity no longer holds the view.
 */
package info.belmeza.novice.business.company.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyAllProductActivity$$ViewBinder<T extends CompanyAllProductActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
