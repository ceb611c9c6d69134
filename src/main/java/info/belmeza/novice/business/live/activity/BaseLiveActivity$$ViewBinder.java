/*
 * Binds the views of a BaseLiveActivity, or a subclass, to its fields through ButterKnife's
 * Finder. bind first runs the parent binder. It then looks up each of eleven required views by id
 * in the source and casts it into the matching field. unbind clears the parent's fields first,
 * then sets each of the same eleven fields back to null. The string passed with every lookup names
 * the field, so a missing view or a wrong type can be reported against that field.
 */
package info.belmeza.novice.business.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class BaseLiveActivity$$ViewBinder<T extends BaseLiveActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first so the fields declared by BaseIndicatorActivity are in place
    // before the live-room views are set.
    super.bind(finder, target, source);

    View view;
    // ButterKnife's required lookup throws rather than returning null when the layout has no view
    // with this id, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    // castView raises an error naming the field if the found view is not an ImageView, instead of
    // letting a raw ClassCastException escape.
    target.backIv = (ImageView) finder.castView(view, R.id.back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.pic, "field 'picIv'");
    target.picIv = (ImageView) finder.castView(view, R.id.pic, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.go, "field 'goIv'");
    target.goIv = (ImageView) finder.castView(view, R.id.go, "field 'goIv'");
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = (TextView) finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.share, "field 'shareIv'");
    target.shareIv = (ImageView) finder.castView(view, R.id.share, "field 'shareIv'");
    view = finder.findRequiredView(source, R.id.cancelLayout, "field 'cancelLayout'");
    target.cancelLayout = (RelativeLayout) finder.castView(view, R.id.cancelLayout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.recruit, "field 'recruitIv'");
    target.recruitIv = (ImageView) finder.castView(view, R.id.recruit, "field 'recruitIv'");
    view = finder.findRequiredView(source, R.id.goLayout, "field 'goLayout'");
    target.goLayout = (RelativeLayout) finder.castView(view, R.id.goLayout, "field 'goLayout'");
    view = finder.findRequiredView(source, R.id.follow, "field 'followIv'");
    target.followIv = (ImageView) finder.castView(view, R.id.follow, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'");
    target.rlBtn = (RelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = (RelativeLayout) finder.castView(view, R.id.cover_layout, "field 'coverLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling each field drops the activity's references to the views after unbind; the order
    // matches bind but does not matter here.
    target.backIv = null;
    target.picIv = null;
    target.goIv = null;
    target.bottomTv = null;
    target.shareIv = null;
    target.cancelLayout = null;
    target.recruitIv = null;
    target.goLayout = null;
    target.followIv = null;
    target.rlBtn = null;
    target.coverLayout = null;
  }
}
