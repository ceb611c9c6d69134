/*
 * Connects each annotated view field of FillMyInfoActivity to its view in the inflated layout, and
 * releases those references again. bind looks up every id in source through the Finder, casts the
 * result to the field's type and stores it on target. unbind sets the same fields back to null.
 * Both methods must cover the same set of fields, so adding or removing a bound field in the
 * activity means changing both lists here.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * The binder is generic over FillMyInfoActivity and its subclasses, so it fills the
 * package-visible fields of whichever of these is passed as target.
 */
public class FillMyInfoActivity$$ViewBinder<T extends FillMyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error naming the quoted field. castView fails the same way if the found view is not of the
   * field's type. Fields assigned before the failing id stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the cast value is kept on target.
    View view;
    view = finder.findRequiredView(source, R.id.headrl, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headrl, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.nicknamerl, "field 'nickNameLayout'");
    target.nickNameLayout = finder.castView(view, R.id.nicknamerl, "field 'nickNameLayout'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.sexrl, "field 'sexLayout'");
    target.sexLayout = finder.castView(view, R.id.sexrl, "field 'sexLayout'");
    view = finder.findRequiredView(source, R.id.industry, "field 'industryTv'");
    target.industryTv = finder.castView(view, R.id.industry, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.industryrl, "field 'industryLayout'");
    target.industryLayout = finder.castView(view, R.id.industryrl, "field 'industryLayout'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduceTv'");
    target.introduceTv = finder.castView(view, R.id.introduce, "field 'introduceTv'");
    view = finder.findRequiredView(source, R.id.introducerl, "field 'introduceLayout'");
    target.introduceLayout = finder.castView(view, R.id.introducerl, "field 'introduceLayout'");
    view = finder.findRequiredView(source, R.id.jobtime, "field 'jobtimeTv'");
    target.jobtimeTv = finder.castView(view, R.id.jobtime, "field 'jobtimeTv'");
    view = finder.findRequiredView(source, R.id.jobtimerl, "field 'jobtimeLayout'");
    target.jobtimeLayout = finder.castView(view, R.id.jobtimerl, "field 'jobtimeLayout'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    // The field moneyLayout is paired with the id pricerl, not a money id, and the lookup and the
    // cast must both use this same id.
    view = finder.findRequiredView(source, R.id.pricerl, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.pricerl, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.good, "field 'goodTv'");
    target.goodTv = finder.castView(view, R.id.good, "field 'goodTv'");
    view = finder.findRequiredView(source, R.id.goodrl, "field 'goodLayout'");
    target.goodLayout = finder.castView(view, R.id.goodrl, "field 'goodLayout'");
    view = finder.findRequiredView(source, R.id.managerial, "field 'managerialTv'");
    target.managerialTv = finder.castView(view, R.id.managerial, "field 'managerialTv'");
    view = finder.findRequiredView(source, R.id.managerialrl, "field 'managerialLayout'");
    target.managerialLayout = finder.castView(view, R.id.managerialrl, "field 'managerialLayout'");
    view = finder.findRequiredView(source, R.id.add_job, "field 'addjobTv'");
    target.addjobTv = finder.castView(view, R.id.add_job, "field 'addjobTv'");
    view = finder.findRequiredView(source, R.id.add_edu, "field 'addeduTv'");
    target.addeduTv = finder.castView(view, R.id.add_edu, "field 'addeduTv'");
    view = finder.findRequiredView(source, R.id.jobll, "field 'addjobLayout'");
    target.addjobLayout = finder.castView(view, R.id.jobll, "field 'addjobLayout'");
    view = finder.findRequiredView(source, R.id.edull, "field 'addeduLayout'");
    target.addeduLayout = finder.castView(view, R.id.edull, "field 'addeduLayout'");
    // The activity returns this field as its loading target view, so it must be bound before
    // loadData shows any loading state.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.xingz, "field 'xingJobTv'");
    target.xingJobTv = finder.castView(view, R.id.xingz, "field 'xingJobTv'");
    view = finder.findRequiredView(source, R.id.jiaoyu, "field 'eduTv'");
    target.eduTv = finder.castView(view, R.id.jiaoyu, "field 'eduTv'");
    view = finder.findRequiredView(source, R.id.xingj, "field 'xingEduTv'");
    target.xingEduTv = finder.castView(view, R.id.xingj, "field 'xingEduTv'");
    // teacherinfo is bound for every user, so the id must exist in the layout even for non-teacher
    // accounts; the activity only hides it with setVisibility.
    view = finder.findRequiredView(source, R.id.teacherinfo, "field 'teacherinfoLayout'");
    target.teacherinfoLayout = finder.castView(view, R.id.teacherinfo, "field 'teacherinfoLayout'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds the views after unbinding. Any
   * of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.headLayout = null;
    target.nicknameTv = null;
    target.nickNameLayout = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.industryTv = null;
    target.industryLayout = null;
    target.introduceTv = null;
    target.introduceLayout = null;
    target.jobtimeTv = null;
    target.jobtimeLayout = null;
    target.moneyTv = null;
    target.moneyLayout = null;
    target.goodTv = null;
    target.goodLayout = null;
    target.managerialTv = null;
    target.managerialLayout = null;
    target.addjobTv = null;
    target.addeduTv = null;
    target.addjobLayout = null;
    target.addeduLayout = null;
    target.layout = null;
    target.backIv = null;
    target.xingJobTv = null;
    target.eduTv = null;
    target.xingEduTv = null;
    target.teacherinfoLayout = null;
  }
}
