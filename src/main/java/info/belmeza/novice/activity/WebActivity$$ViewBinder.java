/*
 * Chains to the BaseWebActivity binder, then binds the required title view to titleTv; unbind
 * clears titleTv after the parent binder has released its fields.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class WebActivity$$ViewBinder<T extends WebActivity> extends BaseWebActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleTv = null;
  }
}
