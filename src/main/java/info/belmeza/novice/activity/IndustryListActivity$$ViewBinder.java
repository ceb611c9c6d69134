/*
 * Binds the parent list, child list and main layout into the target's fields, failing if any id is
 * missing from the layout. unbind nulls all three fields.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class IndustryListActivity$$ViewBinder<T extends info.belmeza.novice.activity.IndustryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.listView2 = null;
    target.mainLayout = null;
  }
}
