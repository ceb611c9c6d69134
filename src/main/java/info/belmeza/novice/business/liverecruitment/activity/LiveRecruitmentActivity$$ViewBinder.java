/*
 * Runs the parent indicator binder first, then binds the right icon. Its clicks are routed through
 * a debouncing listener to onViewClick, so taps in quick succession are collapsed rather than each
 * opening the search screen.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class LiveRecruitmentActivity$$ViewBinder<T extends info.belmeza.novice.business.liverecruitment.activity.LiveRecruitmentActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv' and method 'onViewClick'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared first, then rightIv, so unbinding this screen also releases
    // the views bound by the base binder.
    super.unbind(target);

    target.rightIv = null;
  }
}
