/*
 * Finds the indicator strip, the pager and the root layout by resource ID in the given source and
 * assigns them to the fragment's fields. unbind clears the same three references.
 */
package info.belmeza.novice.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import info.belmeza.novice.R;

public class BaseIndicatorFragment$$ViewBinder<T extends BaseIndicatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an ID is absent, so the
    // fragment's layout must contain all three views.
    view = finder.findRequiredView(source, R.id.moretab_indicator, "field 'moretabIndicator'");
    target.moretabIndicator = finder.castView(view, R.id.moretab_indicator, "field 'moretabIndicator'");
    view = finder.findRequiredView(source, R.id.moretab_viewPager, "field 'moretabViewPager'");
    target.moretabViewPager = finder.castView(view, R.id.moretab_viewPager, "field 'moretabViewPager'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootRl'");
    target.rootRl = finder.castView(view, R.id.root, "field 'rootRl'");
  }

  /**
   * Releasing the references stops the fragment from keeping its old view hierarchy alive.
   */
  @Override public void unbind(T target) {
    target.moretabIndicator = null;
    target.moretabViewPager = null;
    target.rootRl = null;
  }
}
