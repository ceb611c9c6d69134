/*
 * Binds the listView field of AttentionTopicActivity to the required R.id.listView view, cast to
 * ExpandableListView, and sets it back to null in unbind.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class AttentionTopicActivity$$ViewBinder<T extends AttentionTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
