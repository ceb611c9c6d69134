/*
 * Fills the EvaluateActivity view fields from a layout source and clears them on unbind. bind
 * finds each of the ten ids through the finder and casts the view to the field's type, so a layout
 * lacking one of these ids fails inside bind rather than later. unbind nulls the same ten fields.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.iv_pic, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.fankui, "field 'feedbackBt'");
    target.feedbackBt = finder.castView(view, R.id.fankui, "field 'feedbackBt'");
    view = finder.findRequiredView(source, R.id.ping_et, "field 'commentEt'");
    target.commentEt = finder.castView(view, R.id.ping_et, "field 'commentEt'");
    // The four rating bars rb_bang, rb_hui, rb_tai and rb_ping become rB1 through rB4; the
    // activity averages the first three into rB4.
    view = finder.findRequiredView(source, R.id.rb_bang, "field 'rB1'");
    target.rB1 = finder.castView(view, R.id.rb_bang, "field 'rB1'");
    view = finder.findRequiredView(source, R.id.rb_hui, "field 'rB2'");
    target.rB2 = finder.castView(view, R.id.rb_hui, "field 'rB2'");
    view = finder.findRequiredView(source, R.id.rb_tai, "field 'rB3'");
    target.rB3 = finder.castView(view, R.id.rb_tai, "field 'rB3'");
    view = finder.findRequiredView(source, R.id.rb_ping, "field 'rB4'");
    target.rB4 = finder.castView(view, R.id.rb_ping, "field 'rB4'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  /**
   * Clears every reference bind set, so no view is held after unbinding.
   */
  @Override public void unbind(T target) {
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.feedbackBt = null;
    target.commentEt = null;
    target.rB1 = null;
    target.rB2 = null;
    target.rB3 = null;
    target.rB4 = null;
    target.sv = null;
  }
}
