/*
 * Binds the viewpager view to viewPager after the BaseTabActivity binder has bound its own views,
 * and on unbind clears it after the parent's fields.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class WalletNewActivity$$ViewBinder<T extends WalletNewActivity> extends BaseTabActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared so the binder holds no view reference after unbind.
    target.viewPager = null;
  }
}
