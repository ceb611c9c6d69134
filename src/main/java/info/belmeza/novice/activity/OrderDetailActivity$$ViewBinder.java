/*
 * Copies views from the inflated order-detail layout into the fields of an OrderDetailActivity,
 * and clears them again. bind looks up each view by resource id through the ButterKnife Finder and
 * casts it to the type of its field. unbind sets those same fields back to null, so the activity
 * stops holding the views. The two methods must list the same fields: a field bound but not
 * cleared stays referenced after unbinding.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.OrderDetailButtomLayout;

/**
 * Typed on T so the binder also serves subclasses of OrderDetailActivity, which inherit the
 * package-visible fields assigned here.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view under source by id and then casts it to the field's
   * type. If the layout lacks any of these nineteen ids, or holds a different view type under one
   * of them, binding fails at once instead of later. The quoted field descriptions only feed those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.iv_pic, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.jindu, "field 'jinduIv'");
    target.jinduIv = finder.castView(view, R.id.jindu, "field 'jinduIv'");
    // The id sv goes into the RelativeLayout field mainLayout, which the activity also uses as its
    // loading target, so that element must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.sv, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.sv, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.refund_hint, "field 'refund_hintTv'");
    target.refund_hintTv = finder.castView(view, R.id.refund_hint, "field 'refund_hintTv'");
    view = finder.findRequiredView(source, R.id.que1, "field 'jindu1Tv'");
    target.jindu1Tv = finder.castView(view, R.id.que1, "field 'jindu1Tv'");
    view = finder.findRequiredView(source, R.id.que2, "field 'jindu2Tv'");
    target.jindu2Tv = finder.castView(view, R.id.que2, "field 'jindu2Tv'");
    view = finder.findRequiredView(source, R.id.que3, "field 'jindu3Tv'");
    target.jindu3Tv = finder.castView(view, R.id.que3, "field 'jindu3Tv'");
    view = finder.findRequiredView(source, R.id.que4, "field 'jindu4Tv'");
    target.jindu4Tv = finder.castView(view, R.id.que4, "field 'jindu4Tv'");
    view = finder.findRequiredView(source, R.id.title_cou, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_cou, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.school, "field 'schoolTv'");
    target.schoolTv = finder.castView(view, R.id.school, "field 'schoolTv'");
    view = finder.findRequiredView(source, R.id.job, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.job, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.order, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'ordertimeTv'");
    target.ordertimeTv = finder.castView(view, R.id.time, "field 'ordertimeTv'");
    view = finder.findRequiredView(source, R.id.state, "field 'orderstateTv'");
    target.orderstateTv = finder.castView(view, R.id.state, "field 'orderstateTv'");
    view = finder.findRequiredView(source, R.id.jin, "field 'joinBt'");
    target.joinBt = finder.castView(view, R.id.jin, "field 'joinBt'");
    // deal_rl must be the custom OrderDetailButtomLayout, because the activity calls its
    // setListener and setState.
    view = finder.findRequiredView(source, R.id.deal_rl, "field 'buttomLayout'");
    target.buttomLayout = finder.castView(view, R.id.deal_rl, "field 'buttomLayout'");
    view = finder.findRequiredView(source, R.id.teacherLayout, "field 'teacherLayout'");
    target.teacherLayout = finder.castView(view, R.id.teacherLayout, "field 'teacherLayout'");
  }

  /**
   * Nulls every field that bind assigned, in the same order; it does not detach or change the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.headIv = null;
    target.jinduIv = null;
    target.mainLayout = null;
    target.refund_hintTv = null;
    target.jindu1Tv = null;
    target.jindu2Tv = null;
    target.jindu3Tv = null;
    target.jindu4Tv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.schoolTv = null;
    target.jobTv = null;
    target.moneyTv = null;
    target.orderTv = null;
    target.ordertimeTv = null;
    target.orderstateTv = null;
    target.joinBt = null;
    target.buttomLayout = null;
    target.teacherLayout = null;
  }
}
