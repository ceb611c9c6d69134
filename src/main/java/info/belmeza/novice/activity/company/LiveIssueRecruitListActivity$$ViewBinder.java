/*
 * Connects LiveIssueRecruitListActivity to its layout. bind finds the required R.id.list and
 * R.id.swipeLayout views and stores them in listView and swipeLayout, and unbind sets both fields
 * back to null.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class LiveIssueRecruitListActivity$$ViewBinder<T extends LiveIssueRecruitListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
  }

  /**
   * Once these fields are cleared, callbacks that check swipeLayout for null can tell that the
   * views are gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
