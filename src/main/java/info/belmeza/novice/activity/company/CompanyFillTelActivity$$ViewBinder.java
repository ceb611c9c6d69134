/*
 * Connects the three text fields of CompanyFillTelActivity, used for area code, number and
 * extension, to the required views fill1, fill2 and fill3 in the source, casting each to the field
 * type. unbind sets all three back to null.
 */
package info.belmeza.novice.activity.company;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class CompanyFillTelActivity$$ViewBinder<T extends CompanyFillTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fill1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.fill1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.fill2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.fill2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.fill3, "field 'et3'");
    target.et3 = finder.castView(view, R.id.fill3, "field 'et3'");
  }

  @Override
  public void unbind(T target) {
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
  }
}
