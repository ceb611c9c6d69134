/*
 * Binds the fifteen views of LiveSumActivity's layout to its package-visible fields, and clears
 * them again. bind looks up each resource id in source through the ButterKnife finder, casts the
 * view to the field's type and assigns it. unbind sets every one of those fields back to null. The
 * activity's fields are therefore non-null only between a call to bind and a later call to unbind.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveSumActivity$$ViewBinder<T extends LiveSumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every pair of calls. Each pair first fetches the view by id,
    // then castView converts it to the field's declared type, so a layout id that maps to a view
    // of another class fails at that cast rather than later in the activity.
    View view;
    // findRequiredView does not hand back null for a missing id; the quoted field description is
    // what its error names, so a layout without hint1 stops binding here.
    view = finder.findRequiredView(source, R.id.hint1, "field 'hint1Iv'");
    target.hint1Iv = finder.castView(view, R.id.hint1, "field 'hint1Iv'");
    view = finder.findRequiredView(source, R.id.hint2, "field 'hint2Iv'");
    target.hint2Iv = finder.castView(view, R.id.hint2, "field 'hint2Iv'");
    view = finder.findRequiredView(source, R.id.pic, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.sum_money, "field 'sumMoneyTv'");
    target.sumMoneyTv = finder.castView(view, R.id.sum_money, "field 'sumMoneyTv'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.live_money, "field 'liveMoneyTv'");
    target.liveMoneyTv = finder.castView(view, R.id.live_money, "field 'liveMoneyTv'");
    view = finder.findRequiredView(source, R.id.play_money, "field 'playMoneyTv'");
    target.playMoneyTv = finder.castView(view, R.id.play_money, "field 'playMoneyTv'");
    view = finder.findRequiredView(source, R.id.live_num, "field 'liveNumTv'");
    target.liveNumTv = finder.castView(view, R.id.live_num, "field 'liveNumTv'");
    view = finder.findRequiredView(source, R.id.play_num, "field 'playNumTv'");
    target.playNumTv = finder.castView(view, R.id.play_num, "field 'playNumTv'");
    view = finder.findRequiredView(source, R.id.not_money, "field 'notMoneyTv'");
    target.notMoneyTv = finder.castView(view, R.id.not_money, "field 'notMoneyTv'");
    view = finder.findRequiredView(source, R.id.over_money, "field 'overMoneyTv'");
    target.overMoneyTv = finder.castView(view, R.id.over_money, "field 'overMoneyTv'");
    view = finder.findRequiredView(source, R.id.coin_layout, "field 'coinLayout'");
    target.coinLayout = finder.castView(view, R.id.coin_layout, "field 'coinLayout'");
    view = finder.findRequiredView(source, R.id.coin, "field 'coinTv'");
    target.coinTv = finder.castView(view, R.id.coin, "field 'coinTv'");
    // sv is bound like the rest and is the view LiveSumActivity returns from getLoadingTargetView,
    // so it must exist in the layout before that hook is used.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the view hierarchy; after this, any
    // activity code that still touches a bound field sees null.
    target.hint1Iv = null;
    target.hint2Iv = null;
    target.picIv = null;
    target.titleTv = null;
    target.sumMoneyTv = null;
    target.priceTv = null;
    target.liveMoneyTv = null;
    target.playMoneyTv = null;
    target.liveNumTv = null;
    target.playNumTv = null;
    target.notMoneyTv = null;
    target.overMoneyTv = null;
    target.coinLayout = null;
    target.coinTv = null;
    target.sv = null;
  }
}
