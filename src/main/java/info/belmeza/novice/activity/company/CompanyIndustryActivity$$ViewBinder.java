/*
 * Connects CompanyIndustryActivity's listView field to the required view with id list in the
 * source and casts it to ListView. unbind sets the field to null so the view is not held.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyIndustryActivity$$ViewBinder<T extends CompanyIndustryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
