/*
 * Looks up the list view and the empty-state layout by id in the given source and stores them in
 * the fragment's matching fields. unbind clears both fields. Both lookups use findRequiredView, so
 * a layout missing either id fails when binding.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

// Generated code from Butter Knife. Do not modify!
public class TaConsultFragment$$ViewBinder<T extends info.belmeza.novice.fragment.TaConsultFragment> implements ButterKnife.ViewBinder<T> {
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
