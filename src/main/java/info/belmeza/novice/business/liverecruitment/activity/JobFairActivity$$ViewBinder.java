/*
 * Binds JobFairActivity's search bar, right icon, pager and tab strip onto the target's fields by
 * view id, and clears them again on unbind. bind looks up each id as a required view and then
 * casts it to the field's type. The quoted field names appear in the error the finder raises when
 * a view is absent or has the wrong type.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class JobFairActivity$$ViewBinder<T extends info.belmeza.novice.business.liverecruitment.activity.JobFairActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_root, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_root, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
  }

  /**
   * Every bound field is set to null, so the activity keeps no view references once unbound and
   * must not use these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.searchLayout = null;
    target.rightIv = null;
    target.mViewPager = null;
    target.toolbar_tab = null;
  }
}
