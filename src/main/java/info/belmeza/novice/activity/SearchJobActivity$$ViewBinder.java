/*
 * Connects each view in SearchJobActivity's layout to the activity's matching field, and later
 * releases those references. bind looks up twelve views by resource ID through ButterKnife's
 * Finder and casts each one to the type its field declares. unbind sets the same twelve fields
 * back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.MyAutoCompleteTextView;

public class SearchJobActivity$$ViewBinder<T extends SearchJobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a failure instead of returning null when an ID is absent from source,
   * and the quoted field name appears in that message. castView then checks the view's class, so a
   * layout that puts the wrong widget type at an ID fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = (LinearLayout) finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = (View) finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = (TextView) finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = (View) finder.findRequiredView(source, R.id.top_select_layout, "field 'selectLayout'");
    target.selectLayout = (LinearLayout) finder.castView(view, R.id.top_select_layout, "field 'selectLayout'");
    view = (View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.no_data, "field 'noRecordTv'");
    target.noRecordTv = (TextView) finder.castView(view, R.id.no_data, "field 'noRecordTv'");
    view = (View) finder.findRequiredView(source, R.id.hot_tv, "field 'hotTv'");
    target.hotTv = (TextView) finder.castView(view, R.id.hot_tv, "field 'hotTv'");
    // IDs and field names differ here. condition_layout2 backs industryLayout and
    // condition_layout3 backs demandLayout, matching the @Bind annotations on those fields in the
    // activity.
    view = (View) finder.findRequiredView(source, R.id.condition_layout2, "field 'industryLayout'");
    target.industryLayout = (RelativeLayout) finder.castView(view, R.id.condition_layout2, "field 'industryLayout'");
    view = (View) finder.findRequiredView(source, R.id.condition_layout3, "field 'demandLayout'");
    target.demandLayout = (RelativeLayout) finder.castView(view, R.id.condition_layout3, "field 'demandLayout'");
    view = (View) finder.findRequiredView(source, R.id.et, "field 'searchEt'");
    target.searchEt = (MyAutoCompleteTextView) finder.castView(view, R.id.et, "field 'searchEt'");
    view = (View) finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = (RelativeLayout) finder.castView(view, R.id.history_layout, "field 'historyLayout'");
    view = (View) finder.findRequiredView(source, R.id.root, "field 'rootlayout'");
    target.rootlayout = (RelativeLayout) finder.castView(view, R.id.root, "field 'rootlayout'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds view references. Any later use
   * of these fields finds null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tagLayout = null;
    target.searchTv = null;
    target.selectLayout = null;
    target.mainLayout = null;
    target.listView = null;
    target.noRecordTv = null;
    target.hotTv = null;
    target.industryLayout = null;
    target.demandLayout = null;
    target.searchEt = null;
    target.historyLayout = null;
    target.rootlayout = null;
  }
}
