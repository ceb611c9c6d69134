/*
 * Connects the three views annotated in TeacherChargingActivity to their layout ids. bind looks up
 * each required view in the source and casts it into the target's field, and unbind sets those
 * same three fields back to null.
 */
package info.belmeza.novice.activity.consultation;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherChargingActivity$$ViewBinder<T extends info.belmeza.novice.activity.consultation.TeacherChargingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is absent from the layout, so a
    // missing view fails here rather than later.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.listView = null;
    target.root = null;
  }
}
