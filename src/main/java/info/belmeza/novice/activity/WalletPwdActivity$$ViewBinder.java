/*
 * Looks up the pswView, save and tv views of a WalletPwdActivity and stores them in pswView,
 * nextBt and hintTv. findRequiredView fails if any of these ids is missing from the layout. unbind
 * clears the same three fields, and neither method chains to a parent binder.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class WalletPwdActivity$$ViewBinder<T extends WalletPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = finder.castView(view, R.id.pswView, "field 'pswView'");
    // The save button is stored in the field named nextBt.
    view = finder.findRequiredView(source, R.id.save, "field 'nextBt'");
    target.nextBt = finder.castView(view, R.id.save, "field 'nextBt'");
    view = finder.findRequiredView(source, R.id.tv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.tv, "field 'hintTv'");
  }

  @Override public void unbind(T target) {
    target.pswView = null;
    target.nextBt = null;
    target.hintTv = null;
  }
}
