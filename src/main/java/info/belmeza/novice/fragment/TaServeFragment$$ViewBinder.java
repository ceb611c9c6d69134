/*
 * Looks up the list view and the empty-state layout by id in the given source and assigns them to
 * the fragment's fields. unbind clears both fields. findRequiredView makes each id mandatory, so
 * binding fails if the layout lacks either one.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

// Generated code from Butter Knife. Do not modify!
public class TaServeFragment$$ViewBinder<T extends info.belmeza.novice.fragment.TaServeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyLayout = null;
  }
}
