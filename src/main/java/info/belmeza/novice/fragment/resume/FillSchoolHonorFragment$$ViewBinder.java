/*
 * Looks up four required views in the inflated source by resource id and casts each into the
 * matching field of a FillSchoolHonorFragment. unbind sets those same four fields back to null.
 * Each quoted label names the field in the finder's error when a view is missing.
 */
package info.belmeza.novice.fragment.resume;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FillSchoolHonorFragment$$ViewBinder<T extends FillSchoolHonorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    // The layout id save feeds the field saveTv, so the id, the field and the label must stay in
    // step.
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
  }

  @Override
  public void unbind(T target) {
    target.et1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.saveTv = null;
  }
}
