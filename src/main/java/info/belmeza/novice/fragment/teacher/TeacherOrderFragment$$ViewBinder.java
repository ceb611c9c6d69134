/*
 * Looks up the four views TeacherOrderFragment uses in the given source and stores them in its
 * package-private fields, then clears those fields in unbind so the fragment keeps no view
 * references afterward.
 */
package info.belmeza.novice.fragment.teacher;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

import magicindicator.MagicIndicator;

public class TeacherOrderFragment$$ViewBinder<T extends TeacherOrderFragment> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws instead of returning null when an id is missing, and castView checks
    // the type, so all four fields are non-null once bind returns.
    View view = finder.findRequiredView(source, R.id.tabs, "field 'indicator'");
    target.indicator = (MagicIndicator) finder.castView(view, R.id.tabs, "field 'indicator'");
    View view1 = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view1, R.id.listview, "field 'listview'");
    View view2 = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView(view2, R.id.empty_layout, "field 'emptyLayout'");
    View view3 = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view3, R.id.main_layout, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.indicator = null;
    target.listview = null;
    target.emptyLayout = null;
    target.mainLayout = null;
  }
}
