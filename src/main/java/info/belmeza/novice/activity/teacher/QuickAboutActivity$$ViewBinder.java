/*
 * Binds QuickAboutActivity's list, main layout, hint layout and right-hand text view by id. unbind
 * sets all four back to null, so the activity's fields are usable only between the two calls.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class QuickAboutActivity$$ViewBinder<T extends QuickAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist and match its field's type; findRequiredView and castView report a
    // failing field by the quoted description instead of leaving it null.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintLayout'");
    target.hintLayout = finder.castView(view, R.id.hint, "field 'hintLayout'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.mainLayout = null;
    target.hintLayout = null;
    target.rightTv = null;
  }
}
