/*
 * Binds the navigation bar, main layout and pull-to-refresh list of a NoticeActivity by resource
 * ID. unbind sets those three fields back to null.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.career.NoticeBarWithNum;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is found and then cast to its field's declared type. The view at listview must
    // therefore be a PullToRefreshListView, or binding fails at that step.
    View view;
    view = finder.findRequiredView(source, R.id.navigationBar, "field 'tab'");
    target.tab = finder.castView(view, R.id.navigationBar, "field 'tab'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'ptrListView'");
    target.ptrListView = finder.castView(view, R.id.listview, "field 'ptrListView'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.mainLayout = null;
    target.ptrListView = null;
  }
}
