/*
 * Binds the job list screen's three view fields. bind finds each required view by resource ID in
 * the source and casts it to the field's type; unbind nulls them.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class SDSJobActivity$$ViewBinder<T extends SDSJobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an ID is missing, the required lookup fails with the field name given in the description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mian, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mian, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreRl'");
    target.no_moreRl = finder.castView(view, R.id.no_more, "field 'no_moreRl'");
  }

  /**
   * Clearing the fields releases the activity's view references.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.listView = null;
    target.no_moreRl = null;
  }
}
