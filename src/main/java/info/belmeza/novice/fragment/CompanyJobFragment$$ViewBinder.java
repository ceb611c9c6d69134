/*
 * Binds the three views of CompanyJobFragment's layout (the no-more panel, the main container and
 * the list) into its fields, and nulls them on unbind. Binding fails, naming the field, if an id
 * is missing or the view has the wrong type.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyJobFragment$$ViewBinder<T extends CompanyJobFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreRl'");
    target.no_moreRl = finder.castView(view, R.id.no_more, "field 'no_moreRl'");
    view = finder.findRequiredView(source, R.id.mian, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mian, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.no_moreRl = null;
    target.mainLayout = null;
    target.listView = null;
  }
}
