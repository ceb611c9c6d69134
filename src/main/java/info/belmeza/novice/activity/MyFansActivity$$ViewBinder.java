/*
 * Binds the fans screen's three views to the activity's fields: the no-more layout, the main
 * layout under the id mian, and the list. bind reports through the finder any required id that is
 * missing, and unbind nulls the same three fields.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {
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
