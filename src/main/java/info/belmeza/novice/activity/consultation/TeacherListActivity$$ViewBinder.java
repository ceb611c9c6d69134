/*
 * Extends the base list binder. bind first lets the parent bind its own views, then finds the
 * required title view and stores it in titleTv. unbind lets the parent clear its fields before
 * nulling titleTv.
 */
package info.belmeza.novice.activity.consultation;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListActivity$$ViewBinder;

public class TeacherListActivity$$ViewBinder<T extends info.belmeza.novice.activity.consultation.TeacherListActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.titleTv = null;
  }
}
