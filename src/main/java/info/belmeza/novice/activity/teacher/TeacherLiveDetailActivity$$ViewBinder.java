/*
 * Binds the activity's ten view fields to the views in its layout, and clears them again. bind
 * looks up each view by resource id in the source, casts it to the field's declared type and
 * assigns it to the target. unbind mirrors bind field for field, so the activity stops holding the
 * views once it is torn down.
 */
package info.belmeza.novice.activity.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.live.teacher.LiveMediaPlayer;
import info.belmeza.novice.live.teacher.LiveNavigationBar;
import info.belmeza.novice.live.teacher.PlayerRoot;

public class TeacherLiveDetailActivity$$ViewBinder<T extends info.belmeza.novice.activity.teacher.TeacherLiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.player, "field 'mediaPlayer'");
    target.mediaPlayer = finder.castView(view, R.id.player, "field 'mediaPlayer'");
    view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
    target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
    view = finder.findRequiredView(source, R.id.player_root, "field 'playerRoot'");
    target.playerRoot = finder.castView(view, R.id.player_root, "field 'playerRoot'");
    view = finder.findRequiredView(source, R.id.ppt_viewpager, "field 'pptViewPager'");
    target.pptViewPager = finder.castView(view, R.id.ppt_viewpager, "field 'pptViewPager'");
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'fragmentViewPager'");
    view = finder.findRequiredView(source, R.id.navigationBar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigationBar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.cancelLayout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancelLayout, "field 'cancelLayout'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.mediaPlayer = null;
    target.controlLayout = null;
    target.playerRoot = null;
    target.pptViewPager = null;
    target.fragmentViewPager = null;
    target.navigationBar = null;
    target.bottomTv = null;
    target.danmuLayout = null;
    target.cancelLayout = null;
  }
}
