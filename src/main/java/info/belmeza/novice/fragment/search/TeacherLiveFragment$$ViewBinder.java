/*
 * Binds the list view and the empty-result layout of TeacherLiveFragment by looking each up by id
 * through ButterKnife's Finder and casting it to its field's type; unbind clears both.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherLiveFragment$$ViewBinder<T extends TeacherLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.no_more, "field 'emptyLayout'");
  }

  /**
   * After this runs, both fields stay null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyLayout = null;
  }
}
