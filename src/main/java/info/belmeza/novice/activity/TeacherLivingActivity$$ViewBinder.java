/*
 * Fills TeacherLivingActivity's list and refresh-layout fields from views looked up by id, then
 * clears them on unbind. It assigns the fields directly, so they must stay non-private.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ListViewForScrollView;

public class TeacherLivingActivity$$ViewBinder<T extends TeacherLivingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message.
    // castView then checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
