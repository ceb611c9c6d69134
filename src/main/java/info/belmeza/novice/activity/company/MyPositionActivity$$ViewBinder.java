/*
 * Wires the four views that MyPositionActivity marks with @Bind to the matching views in its
 * layout, and clears those fields again on unbind. Each field is found by resource id and then
 * cast to its declared type.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

import magicindicator.MagicIndicator;

public class MyPositionActivity$$ViewBinder<T extends MyPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: an id missing from the layout fails with the quoted field
    // description, so these ids must match the activity's layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.tabs, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.indicator = null;
    target.emptyLayout = null;
    target.mainLayout = null;
  }
}
