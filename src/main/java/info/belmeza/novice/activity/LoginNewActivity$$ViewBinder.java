/*
 * Connects the three layout fields of LoginNewActivity to views in a source by resource id, and
 * clears those fields again on unbind. bind looks up each one as a required view, so a missing id
 * stops binding with the quoted field description. It then casts the view to the field's declared
 * type.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LoginNewActivity$$ViewBinder<T extends info.belmeza.novice.activity.LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_layout, "field 'teacherLayout'");
    target.teacherLayout = finder.castView(view, R.id.teacher_layout, "field 'teacherLayout'");
    view = finder.findRequiredView(source, R.id.student_layout, "field 'studentLayout'");
    target.studentLayout = finder.castView(view, R.id.student_layout, "field 'studentLayout'");
    view = finder.findRequiredView(source, R.id.company_login_layout, "field 'companyLayout'");
    target.companyLayout = finder.castView(view, R.id.company_login_layout, "field 'companyLayout'");
  }

  /**
   * Nulls exactly the three fields that bind set, so the target keeps no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.teacherLayout = null;
    target.studentLayout = null;
    target.companyLayout = null;
  }
}
