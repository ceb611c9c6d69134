/*
 * Binds the list, the empty layout and the title text of CompanyLiveFragment from the inflated
 * layout by id, then clears all three on unbind. Each lookup is required, so if the layout lacks
 * lv, empty_layout or title, ButterKnife throws instead of leaving a null field.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyLiveFragment$$ViewBinder<T extends CompanyLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
  }

  /**
   * Each field set in bind is nulled here, so a new binding needs a matching line in both methods.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyLayout = null;
    target.titleTv = null;
  }
}
