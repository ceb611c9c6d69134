/*
 * Binds the search button, pull-to-refresh list, empty-result label, main layout and keyword field
 * onto SearchJobFairActivity by id, and clears them on unbind. Each view is required, so a layout
 * missing any of these ids fails at bind time with the quoted field name in the message.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.ClearEditText;

public class SearchJobFairActivity$$ViewBinder<T extends info.belmeza.novice.business.liverecruitment.activity.SearchJobFairActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noRecordTv'");
    target.noRecordTv = finder.castView(view, R.id.no_data, "field 'noRecordTv'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.et, "field 'searchEt'");
  }

  /**
   * All five fields are cleared, so any code that runs after unbind sees null views.
   */
  @Override public void unbind(T target) {
    target.searchTv = null;
    target.listView = null;
    target.noRecordTv = null;
    target.mainLayout = null;
    target.searchEt = null;
  }
}
