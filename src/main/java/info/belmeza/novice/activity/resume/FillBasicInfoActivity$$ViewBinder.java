/*
 * Binds the activity's form views by resource id into its fields and clears them again on unbind.
 * Each field is handled the same way: bind looks up the required view in the source and casts it
 * to the field's declared type, and unbind sets every field it filled back to null.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FillBasicInfoActivity$$ViewBinder<T extends info.belmeza.novice.activity.resume.FillBasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source. The quoted description is only
    // used in that error message. castView then casts the view to the target field's type, so a
    // layout view of another class fails here rather than later.
    view = finder.findRequiredView(source, R.id.name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailEt'");
    target.emailEt = finder.castView(view, R.id.email, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout'");
    target.birthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'birthdayLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.city_layout, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.job_timerl, "field 'job_timeLayout'");
    target.job_timeLayout = finder.castView(view, R.id.job_timerl, "field 'job_timeLayout'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.state, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.state, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.job_time, "field 'job_timeTv'");
    target.job_timeTv = finder.castView(view, R.id.job_time, "field 'job_timeTv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
  }

  @Override
  public void unbind(T target) {
    // Resets the same twelve fields that bind assigned, so the activity holds no view references
    // after unbinding.
    target.nameEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.birthdayLayout = null;
    target.stateLayout = null;
    target.cityLayout = null;
    target.job_timeLayout = null;
    target.birthdayTv = null;
    target.stateTv = null;
    target.cityTv = null;
    target.job_timeTv = null;
    target.saveTv = null;
  }
}
