/*
 * Connects PersonalInfoActivity's view fields to its layout and releases them again. bind looks up
 * ten views by resource id in the given source, casts each one to its field's widget type and
 * stores it on the target. unbind sets the same ten fields back to null. The fields hold views
 * only between those two calls.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * Uses ButterKnife's required lookups, so a missing id stops binding with an error instead of
 * leaving a field null.
 */
public class PersonalInfoActivity$$ViewBinder<T extends info.belmeza.novice.activity.PersonalInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each call names the field. It goes into the error raised when that view
   * is missing or has the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view first and then casts it. A view of another widget type
    // fails at the cast, not later when it is used.
    view = finder.findRequiredView(source, R.id.phonerl, "field 'phoneRl'");
    target.phoneRl = (RelativeLayout) finder.castView(view, R.id.phonerl, "field 'phoneRl'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'resetPwdRl'");
    target.resetPwdRl = (RelativeLayout) finder.castView(view, R.id.pwd, "field 'resetPwdRl'");
    view = finder.findRequiredView(source, R.id.wxrl, "field 'wechatRl'");
    target.wechatRl = (RelativeLayout) finder.castView(view, R.id.wxrl, "field 'wechatRl'");
    view = finder.findRequiredView(source, R.id.wbrl, "field 'sinaRl'");
    target.sinaRl = (RelativeLayout) finder.castView(view, R.id.wbrl, "field 'sinaRl'");
    view = finder.findRequiredView(source, R.id.qqrl, "field 'qqRl'");
    target.qqRl = (RelativeLayout) finder.castView(view, R.id.qqrl, "field 'qqRl'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTv'");
    target.phoneTv = (TextView) finder.castView(view, R.id.phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.isb_wx, "field 'isWechatTv'");
    target.isWechatTv = (TextView) finder.castView(view, R.id.isb_wx, "field 'isWechatTv'");
    view = finder.findRequiredView(source, R.id.isb_wb, "field 'isSinaTv'");
    target.isSinaTv = (TextView) finder.castView(view, R.id.isb_wb, "field 'isSinaTv'");
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = (LinearLayout) finder.castView(view, R.id.order_layout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.isb_qq, "field 'isQqTv'");
    target.isQqTv = (TextView) finder.castView(view, R.id.isb_qq, "field 'isQqTv'");
  }

  /**
   * Only the references on the target are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.phoneRl = null;
    target.resetPwdRl = null;
    target.wechatRl = null;
    target.sinaRl = null;
    target.qqRl = null;
    target.phoneTv = null;
    target.isWechatTv = null;
    target.isSinaTv = null;
    target.orderLayout = null;
    target.isQqTv = null;
  }
}
