/*
 * Looks up the view with id indexListView in the given source, casts it and assigns it to the
 * target activity's indexableStickyListView field, failing if the view is absent. unbind clears
 * that field so the activity no longer references the view.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;

public class JobSelectCity$$ViewBinder<T extends info.belmeza.novice.activity.JobSelectCity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexListView, "field 'indexableStickyListView'");
    target.indexableStickyListView = finder.castView(view, R.id.indexListView, "field 'indexableStickyListView'");
  }

  @Override
  public void unbind(T target) {
    target.indexableStickyListView = null;
  }
}
