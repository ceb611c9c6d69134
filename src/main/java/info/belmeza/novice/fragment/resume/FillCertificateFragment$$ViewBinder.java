/*
 * Looks up four required views in the inflated source by resource id and casts each into the
 * matching field of a FillCertificateFragment. unbind clears the same four fields. Each quoted
 * label names the field for the finder's error when a view is missing.
 */
package info.belmeza.novice.fragment.resume;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FillCertificateFragment$$ViewBinder<T extends FillCertificateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // The layout id here is save while the field is saveTv, so a rename must change the id and the
    // label together.
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
  }

  @Override
  public void unbind(T target) {
    target.et1 = null;
    target.et2 = null;
    target.tv = null;
    target.saveTv = null;
  }
}
