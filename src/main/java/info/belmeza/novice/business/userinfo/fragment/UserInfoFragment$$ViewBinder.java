/*
 * Connects each annotated view field of UserInfoFragment to its view in the inflated layout, and
 * clears those fields again. bind and unbind cover the same thirteen fields, so every reference
 * set by bind is released by unbind. The generic bound T lets the code write the fields of any
 * UserInfoFragment subclass.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

/**
 * ButterKnife绑定
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source. castView then casts the view to
   * the field's declared type. The quoted field name is only used to describe the field in the
   * error that ButterKnife raises when the view is missing or has the wrong type. The order of
   * lookups does not matter, because each field is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary, "field 'summaryTv'");
    target.summaryTv = finder.castView(view, R.id.summary, "field 'summaryTv'");
    view = finder.findRequiredView(source, R.id.summary_layout, "field 'summaryLayout'");
    target.summaryLayout = finder.castView(view, R.id.summary_layout, "field 'summaryLayout'");
    view = finder.findRequiredView(source, R.id.job_time, "field 'job_timeTv'");
    target.job_timeTv = finder.castView(view, R.id.job_time, "field 'job_timeTv'");
    view = finder.findRequiredView(source, R.id.manage_time, "field 'manage_timeTv'");
    target.manage_timeTv = finder.castView(view, R.id.manage_time, "field 'manage_timeTv'");
    view = finder.findRequiredView(source, R.id.career_layout, "field 'careerLayout'");
    target.careerLayout = finder.castView(view, R.id.career_layout, "field 'careerLayout'");
    view = finder.findRequiredView(source, R.id.education_layout, "field 'eduLayout'");
    target.eduLayout = finder.castView(view, R.id.education_layout, "field 'eduLayout'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.id_flowlayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.label_root, "field 'labelLayout'");
    target.labelLayout = finder.castView(view, R.id.label_root, "field 'labelLayout'");
    view = finder.findRequiredView(source, R.id.job_root, "field 'job_root'");
    target.job_root = finder.castView(view, R.id.job_root, "field 'job_root'");
    view = finder.findRequiredView(source, R.id.edu_root, "field 'edu_root'");
    target.edu_root = finder.castView(view, R.id.edu_root, "field 'edu_root'");
    view = finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, R.id.data_layout, "field 'dataLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Setting every field to null drops the references to the destroyed view tree. Any code that
   * touches these fields after unbind will see null. A field added to bind must also be added
   * here, or its view will still be held.
   */
  @Override public void unbind(T target) {
    target.summaryTv = null;
    target.summaryLayout = null;
    target.job_timeTv = null;
    target.manage_timeTv = null;
    target.careerLayout = null;
    target.eduLayout = null;
    target.tagLayout = null;
    target.labelLayout = null;
    target.job_root = null;
    target.edu_root = null;
    target.dataLayout = null;
    target.emptyLayout = null;
    target.scrollview = null;
  }
}
