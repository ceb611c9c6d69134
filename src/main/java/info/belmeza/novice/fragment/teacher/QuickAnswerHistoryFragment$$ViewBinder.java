/*
 * Binds the fragment's single pull-to-refresh list from R.id.listview, failing with the field name
 * if that view is missing, and nulls it again on unbind.
 */
package info.belmeza.novice.fragment.teacher;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

public class QuickAnswerHistoryFragment$$ViewBinder<T extends QuickAnswerHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
