/*
 * Binds the single pager field of the consultation screen, after the tab base binder has bound the
 * inherited tab views. unbind clears the base fields and then this one.
 */
package info.belmeza.novice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class ConsultActivity$$ViewBinder<T extends info.belmeza.novice.activity.ConsultActivity> extends BaseTabActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first so the inherited tab views are bound along with the pager.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'fragmentViewPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.fragmentViewPager = null;
  }
}
