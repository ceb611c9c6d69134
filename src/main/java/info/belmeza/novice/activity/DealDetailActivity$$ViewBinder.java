/*
 * Copies views from a layout source into the fields of a DealDetailActivity, and clears those
 * fields again later. bind looks up each id through the finder and casts the view to the field's
 * declared type. unbind sets the same eleven fields back to null. The activity reads these fields
 * in its network callbacks, so bind has to run before any of them is touched.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class DealDetailActivity$$ViewBinder<T extends DealDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id in source, failing with the quoted field description when the
   * id is absent, and then casts it to the field's type. R.id.layout is the view the activity
   * returns as its loading target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_layout, "field 'serviceLayout'");
    target.serviceLayout = finder.castView(view, R.id.service_layout, "field 'serviceLayout'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.type, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.channel_hint, "field 'channelHintTv'");
    target.channelHintTv = finder.castView(view, R.id.channel_hint, "field 'channelHintTv'");
    view = finder.findRequiredView(source, R.id.channel, "field 'channelTv'");
    target.channelTv = finder.castView(view, R.id.channel, "field 'channelTv'");
    view = finder.findRequiredView(source, R.id.serve, "field 'serveTv'");
    target.serveTv = finder.castView(view, R.id.serve, "field 'serveTv'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.channel_layout, "field 'channeLayout'");
    target.channeLayout = finder.castView(view, R.id.channel_layout, "field 'channeLayout'");
  }

  /**
   * Nulls the same eleven fields that bind filled, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.serviceLayout = null;
    target.layout = null;
    target.moneyTv = null;
    target.typeTv = null;
    target.numTv = null;
    target.channelHintTv = null;
    target.channelTv = null;
    target.serveTv = null;
    target.commentTv = null;
    target.timeTv = null;
    target.channeLayout = null;
  }
}
