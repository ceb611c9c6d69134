/*
 * Looks up the no-more layout, main layout and list view by id and stores them in the target's
 * fields. findRequiredView fails if any is absent from the layout, and unbind clears the same
 * three fields.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FollowAndMessageActivity$$ViewBinder<T extends info.belmeza.novice.activity.FollowAndMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreRl'");
    target.no_moreRl = finder.castView(view, R.id.no_more, "field 'no_moreRl'");
    view = finder.findRequiredView(source, R.id.mian, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mian, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.no_moreRl = null;
    target.mainLayout = null;
    target.listView = null;
  }
}
