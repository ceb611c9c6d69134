/*
 * Copies the views of the inflated live-video layout into the matching fields of the activity, and
 * clears them again. bind looks up each view by resource id through the finder, which fails with a
 * message naming the quoted field if the id is absent. It then casts the view to the field's
 * declared type. unbind nulls the same eighteen fields, so the activity keeps no view references.
 * bind must run after the layout is set and before any bound field is read.
 */
package info.belmeza.novice.activity.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.live.LiveMediaPlayer;
import info.belmeza.novice.live.PlayerRoot2;
import info.belmeza.novice.live.teacher.LiveNavigationBar;

/**
 * Generic over the activity type, so a subclass of VedioNewActivity can use the same binder. Each
 * field written here must stay visible to this package in the activity.
 */
public class VedioNewActivity$$ViewBinder<T extends info.belmeza.novice.activity.live.VedioNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.root and R.id.top_layout are different views: root is a plain RelativeLayout, while
    // top_layout becomes rootLayout, the PlayerRoot2 frame.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.go, "field 'goIv'");
    target.goIv = finder.castView(view, R.id.go, "field 'goIv'");
    view = finder.findRequiredView(source, R.id.pic, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = finder.castView(view, R.id.cover_layout, "field 'coverLayout'");
    view = finder.findRequiredView(source, R.id.player_layout, "field 'playerLayout'");
    target.playerLayout = finder.castView(view, R.id.player_layout, "field 'playerLayout'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.top_layout, "field 'rootLayout'");
    // castView infers the target type from the field, so a layout whose player id names another
    // widget class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.player, "field 'mediaPlayer'");
    target.mediaPlayer = finder.castView(view, R.id.player, "field 'mediaPlayer'");
    view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
    target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    view = finder.findRequiredView(source, R.id.navigationBar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigationBar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.cancelLayout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancelLayout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.goLayout, "field 'goLayout'");
    target.goLayout = finder.castView(view, R.id.goLayout, "field 'goLayout'");
    view = finder.findRequiredView(source, R.id.recruit, "field 'recruitIv'");
    target.recruitIv = finder.castView(view, R.id.recruit, "field 'recruitIv'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.share3, "field 'share3Iv'");
    target.share3Iv = finder.castView(view, R.id.share3, "field 'share3Iv'");
    view = finder.findRequiredView(source, R.id.job_list, "field 'jobListView'");
    target.jobListView = finder.castView(view, R.id.job_list, "field 'jobListView'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.goIv = null;
    target.picIv = null;
    target.coverLayout = null;
    target.playerLayout = null;
    target.rootLayout = null;
    target.mediaPlayer = null;
    target.controlLayout = null;
    target.fragmentViewPager = null;
    target.navigationBar = null;
    target.bottomTv = null;
    target.cancelLayout = null;
    target.danmuLayout = null;
    target.goLayout = null;
    target.recruitIv = null;
    target.follow = null;
    target.share3Iv = null;
    target.jobListView = null;
  }
}
