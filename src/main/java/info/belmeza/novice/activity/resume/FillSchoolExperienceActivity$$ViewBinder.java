/*
 * Binds FillSchoolExperienceActivity's pager and tab indicator by resource ID through
 * ButterKnife's Finder, and clears both fields again in unbind.
 */
package info.belmeza.novice.activity.resume;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import info.belmeza.novice.R;

public class FillSchoolExperienceActivity$$ViewBinder<T extends FillSchoolExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the ID, and castView
    // then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    view = finder.findRequiredView(source, R.id.singleTab_scrollIndicatorView, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.singleTab_scrollIndicatorView, "field 'scrollIndicatorView'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentViewPager = null;
    target.scrollIndicatorView = null;
  }
}
