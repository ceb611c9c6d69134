/*
 * Butter Knife binder for AddressCityActivity: bind finds the required view with id indexListView
 * in source and stores it, cast to the field's type, in mIndexableStickyListView; unbind sets that
 * field back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;

public class AddressCityActivity$$ViewBinder<T extends AddressCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.indexListView, "field 'mIndexableStickyListView'");
    target.mIndexableStickyListView = finder.castView(view, R.id.indexListView, "field 'mIndexableStickyListView'");
  }

  @Override public void unbind(T target) {
    target.mIndexableStickyListView = null;
  }
}
