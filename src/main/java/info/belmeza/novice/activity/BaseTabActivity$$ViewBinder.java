/*
 * Binds the BaseTabActivity indicator field to the view with id tabs, failing with the field name
 * in the message if that view is absent, and sets the field back to null on unbind.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

import magicindicator.MagicIndicator;

/**
 * Note do not change the file ,it is assisted by compiler.
 * 
 */
public class BaseTabActivity$$ViewBinder<T extends BaseTabActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.tabs, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
  }

}
