/*
 * Connects LivePositionActivity to its layout. bind finds the required R.id.listview,
 * R.id.empty_layout and R.id.main_layout views and stores them in listView, emptyLayout and
 * mainLayout, and unbind sets all three fields back to null.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LivePositionActivity$$ViewBinder<T extends LivePositionActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every id is looked up with findRequiredView, so a layout missing any of the three ids cannot
   * be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyLayout = null;
    target.mainLayout = null;
  }
}
