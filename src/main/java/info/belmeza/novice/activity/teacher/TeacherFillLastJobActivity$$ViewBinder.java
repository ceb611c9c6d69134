/*
 * Binds the activity's view fields to its inflated layout. bind looks up each view id through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target, and
 * unbind nulls the same twelve fields. Every lookup uses the required variant, so an id missing
 * from the layout stops binding instead of leaving a null field behind. bind therefore has to run
 * after the activity's content view exists.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.MyAutoCompleteTextView;

public class TeacherFillLastJobActivity$$ViewBinder<T extends info.belmeza.novice.activity.teacher.TeacherFillLastJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name passed with each id is only the description ButterKnife puts in its
    // error message when the lookup or cast fails; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    // The cast must match the field type declared in the activity; if the layout uses a different
    // widget class for this id, castView reports it instead of assigning.
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = (MyAutoCompleteTextView) finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = (MyAutoCompleteTextView) finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTimeTv'");
    target.startTimeTv = (TextView) finder.castView(view, R.id.start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.finish_time, "field 'stopTimeTv'");
    target.stopTimeTv = (TextView) finder.castView(view, R.id.finish_time, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.del, "field 'delIv'");
    target.delIv = (ImageView) finder.castView(view, R.id.del, "field 'delIv'");
    view = finder.findRequiredView(source, R.id.job_typerl, "field 'jobTypeLayout'");
    target.jobTypeLayout = (RelativeLayout) finder.castView(view, R.id.job_typerl, "field 'jobTypeLayout'");
    view = finder.findRequiredView(source, R.id.job_type, "field 'job_typeTv'");
    target.job_typeTv = (TextView) finder.castView(view, R.id.job_type, "field 'job_typeTv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    target.saveBt = (TextView) finder.castView(view, R.id.save, "field 'saveBt'");
    view = finder.findRequiredView(source, R.id.starttime_layout, "field 'starttimeLayout'");
    target.starttimeLayout = (RelativeLayout) finder.castView(view, R.id.starttime_layout, "field 'starttimeLayout'");
    view = finder.findRequiredView(source, R.id.endtime_layout, "field 'endtimeLayout'");
    target.endtimeLayout = (RelativeLayout) finder.castView(view, R.id.endtime_layout, "field 'endtimeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the activity keeps no references to views after
    // teardown; a field added to bind needs a matching line here.
    target.sv = null;
    target.imageView = null;
    target.et1 = null;
    target.et2 = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.delIv = null;
    target.jobTypeLayout = null;
    target.job_typeTv = null;
    target.saveBt = null;
    target.starttimeLayout = null;
    target.endtimeLayout = null;
  }
}
