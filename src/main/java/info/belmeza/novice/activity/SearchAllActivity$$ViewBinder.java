/*
 * Wires the search screen's views into the activity's fields by resource id, after the base binder
 * has bound the inherited indicator views. bind fills nine fields, and unbind sets the same nine
 * back to null, so the activity stops referring to the layout's views.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class SearchAllActivity$$ViewBinder<T extends SearchAllActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the source, and its description string
   * names the field in that error; castView then converts the view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.history_flow_layout, "field 'historyFlowLayout'");
    target.historyFlowLayout = finder.castView(view, R.id.history_flow_layout, "field 'historyFlowLayout'");
    view = finder.findRequiredView(source, R.id.hot_flow_layout, "field 'hotFlowLayout'");
    target.hotFlowLayout = finder.castView(view, R.id.hot_flow_layout, "field 'hotFlowLayout'");
    view = finder.findRequiredView(source, R.id.hot_tv, "field 'hotTv'");
    target.hotTv = finder.castView(view, R.id.hot_tv, "field 'hotTv'");
    view = finder.findRequiredView(source, R.id.history_tv, "field 'historyTv'");
    target.historyTv = finder.castView(view, R.id.history_tv, "field 'historyTv'");
    // The line field is declared as a plain View, so it is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.history_layout, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.laji, "field 'clearIv'");
    target.clearIv = finder.castView(view, R.id.laji, "field 'clearIv'");
  }

  /**
   * Calls super first so the inherited fields are cleared too; afterwards the target keeps no
   * reference to any view bound above.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.historyFlowLayout = null;
    target.hotFlowLayout = null;
    target.hotTv = null;
    target.historyTv = null;
    target.line = null;
    target.historyLayout = null;
    target.searchTv = null;
    target.searchEt = null;
    target.clearIv = null;
  }
}
