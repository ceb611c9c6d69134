/*
 * Connects CompanyFillDataActivity's single ed field to the required view with id fill in the
 * source and casts it to the field's type; unbind clears the field to null again.
 */
package info.belmeza.novice.activity.company;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class CompanyFillDataActivity$$ViewBinder<T extends CompanyFillDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fill, "field 'ed'");
    target.ed = finder.castView(view, R.id.fill, "field 'ed'");
  }

  @Override
  public void unbind(T target) {
    target.ed = null;
  }
}
