/*
 * Binds two required views from the source into the target activity, casting each one to its
 * field's type: id list goes into listView and id main into mainLayout. unbind sets both fields
 * back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveCoinActivity$$ViewBinder<T extends info.belmeza.novice.activity.LiveCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.mainLayout = null;
  }
}
