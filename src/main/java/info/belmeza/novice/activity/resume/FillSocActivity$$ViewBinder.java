/*
 * Implements the ButterKnife binder for FillSocActivity. bind finds the three required views by
 * id, casts each one and stores it in the matching target field. unbind sets those same fields
 * back to null.
 */
package info.belmeza.novice.activity.resume;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FillSocActivity$$ViewBinder<T extends FillSocActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, and castView returns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
  }

  @Override public void unbind(T target) {
    target.et1 = null;
    target.et2 = null;
    target.saveTv = null;
  }
}
