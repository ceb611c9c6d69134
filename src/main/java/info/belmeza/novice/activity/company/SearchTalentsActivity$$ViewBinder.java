/*
 * Binds the talent search screen's nine view fields to their layout views and clears them again.
 * bind looks up each id in the given source through the ButterKnife finder, then casts the result
 * to the field's declared type. unbind resets the same fields to null, so the pair must cover
 * identical fields.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.ClearEditText;

public class SearchTalentsActivity$$ViewBinder<T extends SearchTalentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a field description, which ButterKnife includes in the
   * exception it throws when the id is not found in source. Because every view is required, one
   * missing id stops binding at that step, and no later field is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.top_select_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.top_select_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noRecordTv'");
    target.noRecordTv = finder.castView(view, R.id.no_data, "field 'noRecordTv'");
    view = finder.findRequiredView(source, R.id.condition_layout1, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.condition_layout1, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.condition_layout3, "field 'demandLayout'");
    target.demandLayout = finder.castView(view, R.id.condition_layout3, "field 'demandLayout'");
    view = finder.findRequiredView(source, R.id.et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.et, "field 'searchEt'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views. After this call, any
   * code that touches one of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tagLayout = null;
    target.searchTv = null;
    target.selectLayout = null;
    target.mainLayout = null;
    target.listView = null;
    target.noRecordTv = null;
    target.cityLayout = null;
    target.demandLayout = null;
    target.searchEt = null;
  }
}
