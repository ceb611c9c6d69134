/*
 * Copies the views of a MeFragmentBase layout into its protected fields and clears them again.
 * bind looks up each of twenty ids in the source, casts the found view to the field's declared
 * type and stores it on the target. unbind sets the same twenty fields back to null. bind must run
 * after the layout exists and before any code reads those fields, and unbind ends that period, so
 * a view added to the fragment needs a line in both methods.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * The type parameter lets subclasses of MeFragmentBase use this binder, since every field it
 * writes is declared in that base class.
 */
public class MeFragmentBase$$ViewBinder<T extends MeFragmentBase> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. Every lookup is required, so an id
   * missing from the layout stops binding with an error naming the quoted field instead of leaving
   * that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    // castView converts the untyped View to the field's type. An id that points at a different
    // widget kind, for example a TextView where a ScrollView is expected, fails here with the same
    // field description.
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // The id no_login_layout fills loginLayout. The quoted text in each pair must keep matching
    // the field it names, as that text appears only in error messages.
    view = finder.findRequiredView(source, R.id.no_login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.no_login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'userInfoLayout'");
    target.userInfoLayout = finder.castView(view, R.id.profile_layout, "field 'userInfoLayout'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.userName, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.avatar_user, "field 'userAvatarIv'");
    target.userAvatarIv = finder.castView(view, R.id.avatar_user, "field 'userAvatarIv'");
    view = finder.findRequiredView(source, R.id.edit_profile, "field 'editProfileTv'");
    target.editProfileTv = finder.castView(view, R.id.edit_profile, "field 'editProfileTv'");
    view = finder.findRequiredView(source, R.id.my_resume, "field 'resumeLayout'");
    target.resumeLayout = finder.castView(view, R.id.my_resume, "field 'resumeLayout'");
    view = finder.findRequiredView(source, R.id.my_application, "field 'applicaitonLayout'");
    target.applicaitonLayout = finder.castView(view, R.id.my_application, "field 'applicaitonLayout'");
    view = finder.findRequiredView(source, R.id.my_class, "field 'courseLayout'");
    target.courseLayout = finder.castView(view, R.id.my_class, "field 'courseLayout'");
    view = finder.findRequiredView(source, R.id.my_ask, "field 'askLayout'");
    target.askLayout = finder.castView(view, R.id.my_ask, "field 'askLayout'");
    view = finder.findRequiredView(source, R.id.my_follow, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.my_follow, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.my_fans, "field 'fansLayout'");
    target.fansLayout = finder.castView(view, R.id.my_fans, "field 'fansLayout'");
    view = finder.findRequiredView(source, R.id.my_comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.my_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.my_wallet, "field 'walletLayout'");
    target.walletLayout = finder.castView(view, R.id.my_wallet, "field 'walletLayout'");
    view = finder.findRequiredView(source, R.id.coupons, "field 'couponsLayout'");
    target.couponsLayout = finder.castView(view, R.id.coupons, "field 'couponsLayout'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.setting, "field 'settingLayout'");
    target.settingLayout = finder.castView(view, R.id.setting, "field 'settingLayout'");
    view = finder.findRequiredView(source, R.id.apply_teacher_iv, "field 'applyTeacherIv'");
    target.applyTeacherIv = finder.castView(view, R.id.apply_teacher_iv, "field 'applyTeacherIv'");
    view = finder.findRequiredView(source, R.id.resume_complete, "field 'resumeCompleteTv'");
    target.resumeCompleteTv = finder.castView(view, R.id.resume_complete, "field 'resumeCompleteTv'");
    view = finder.findRequiredView(source, R.id.job_num, "field 'jobDotTv'");
    target.jobDotTv = finder.castView(view, R.id.job_num, "field 'jobDotTv'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the target keeps no references
   * to the old view tree. Reading any of these fields after this call yields null.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.loginLayout = null;
    target.userInfoLayout = null;
    target.userNameTv = null;
    target.userAvatarIv = null;
    target.editProfileTv = null;
    target.resumeLayout = null;
    target.applicaitonLayout = null;
    target.courseLayout = null;
    target.askLayout = null;
    target.followLayout = null;
    target.fansLayout = null;
    target.commentLayout = null;
    target.walletLayout = null;
    target.couponsLayout = null;
    target.shareLayout = null;
    target.settingLayout = null;
    target.applyTeacherIv = null;
    target.resumeCompleteTv = null;
    target.jobDotTv = null;
  }
}
