/*
 * Looks up a CompanyLiveFragment's list view and empty layout by id in the given source and casts
 * each to its field type. unbind clears both fields again so no views are held after teardown.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyLiveFragment$$ViewBinder<T extends CompanyLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.no_more, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyLayout = null;
  }
}
