/*
 * Binds the pull-to-refresh list view of an AllQuestionActivity from its layout and clears that
 * reference again on unbind.
 */
package info.belmeza.novice.activity.career;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

public class AllQuestionActivity$$ViewBinder<T extends AllQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'ptrListView'");
    // Binding fails with an exception if the layout has no view with the listview ID.
    target.ptrListView = finder.<PullToRefreshListView>castView(view, R.id.listview, "field 'ptrListView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrListView = null;
  }
}
