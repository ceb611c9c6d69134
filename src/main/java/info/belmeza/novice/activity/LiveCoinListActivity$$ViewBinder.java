/*
 * Binds three required views from the source into the target activity, casting each one to its
 * field's type: id no_more goes into no_moreRl, id layout into layout and id list into listView. A
 * missing id makes binding fail. unbind sets all three fields back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveCoinListActivity$$ViewBinder<T extends info.belmeza.novice.activity.LiveCoinListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id. no_more, "field 'no_moreRl'");
    target. no_moreRl = finder.castView(view, R.id. no_more, "field 'no_moreRl'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target. no_moreRl = null;
    target.layout = null;
    target.listView = null;
  }
}
