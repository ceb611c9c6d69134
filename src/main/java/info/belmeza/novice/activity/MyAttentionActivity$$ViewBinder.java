/*
 * Extends the base tab binder. bind lets the parent bind its views first and then adds the
 * fragment pager; unbind clears the parent's fields before clearing the pager field.
 */
package info.belmeza.novice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class MyAttentionActivity$$ViewBinder<T extends MyAttentionActivity> extends BaseTabActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'fragmentViewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fragmentViewPager = null;
  }
}
