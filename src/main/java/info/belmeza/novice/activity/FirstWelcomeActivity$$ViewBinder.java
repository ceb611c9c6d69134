/*
 * Binds the welcome screen's pager, indicator and enter text view into the target's fields by
 * resource id. It also makes a tap on the enter view call goMainActivity. findRequiredView fails
 * if the inflated layout lacks any of these ids, and unbind nulls the same three fields so the
 * target stops holding the views.
 */
package info.belmeza.novice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;

import magicindicator.MagicIndicator;

public class FirstWelcomeActivity$$ViewBinder<T extends info.belmeza.novice.activity.FirstWelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enterTv' and method 'goMainActivity'");
    target.enterTv = finder.castView(view, R.id.enter, "field 'enterTv'");
    // ButterKnife's debouncing listener drops a second click arriving before the first is handled,
    // so one rapid double tap does not start the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goMainActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.enterTv = null;
  }
}
