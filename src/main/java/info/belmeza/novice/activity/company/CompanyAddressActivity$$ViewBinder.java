/*
 * Connects CompanyAddressActivity's ed and saveTv fields to views in the given source. bind finds
 * each view by id as a required view and casts it to the field's type, and unbind sets both fields
 * back to null so the views are no longer held.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class CompanyAddressActivity$$ViewBinder<T extends CompanyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fill, "field 'ed'");
    target.ed = finder.castView(view, R.id.fill, "field 'ed'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.rightTv, "field 'saveTv'");
  }

  @Override
  public void unbind(T target) {
    target.ed = null;
    target.saveTv = null;
  }
}
