/*
 * Connects the views of a FillTeacherInfoActivity to its fields by resource id, and releases them
 * again. bind asks the ButterKnife Finder for each required view and casts it to the field's
 * declared type. unbind sets the same ten fields back to null, so the activity stops holding its
 * views.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class FillTeacherInfoActivity$$ViewBinder<T extends FillTeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view, then casts it. The quoted text names the field in
    // any error the Finder raises for a missing view or a wrong type.
    view = finder.findRequiredView(source, R.id.sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.jingdu, "field 'progressIv'");
    target.progressIv = finder.castView(view, R.id.jingdu, "field 'progressIv'");
    view = finder.findRequiredView(source, R.id.progress2, "field 'progress2Tv'");
    target.progress2Tv = finder.castView(view, R.id.progress2, "field 'progress2Tv'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reasonTv'");
    target.reasonTv = finder.castView(view, R.id.reason, "field 'reasonTv'");
    view = finder.findRequiredView(source, R.id.first, "field 'firstLayout'");
    target.firstLayout = finder.castView(view, R.id.first, "field 'firstLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.add_lastjob, "field 'addLastjobTv'");
    target.addLastjobTv = finder.castView(view, R.id.add_lastjob, "field 'addLastjobTv'");
    // The ids and field names differ here: R.id.name fills companyTv and R.id.info fills jobTv.
    // Keep both in step with the layout and the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.name, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.name, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.info, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.info, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.lastjoblayout, "field 'lastjobLayout'");
    target.lastjobLayout = finder.castView(view, R.id.lastjoblayout, "field 'lastjobLayout'");
  }

  /**
   * unbind must clear the same fields that bind sets. A field added to bind but not here would
   * stay referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.progressIv = null;
    target.progress2Tv = null;
    target.reasonTv = null;
    target.firstLayout = null;
    target.backIv = null;
    target.addLastjobTv = null;
    target.companyTv = null;
    target.jobTv = null;
    target.lastjobLayout = null;
  }
}
