/*
 * Connects the activity's view fields to the views in its layout, and later clears them. bind
 * finds each required view by its resource id through the finder, then casts it to the type of the
 * field it fills. unbind sets the same thirteen fields back to null. bind must run before any of
 * these fields is read, and the two methods must stay in step when a field is added or removed.
 */
package info.belmeza.novice.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherPPTActivity$$ViewBinder<T extends TeacherPPTActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails during bind instead of
   * leaving a null field. The quoted text names the field in that failure message. castView
   * converts the view to the field's declared type, so the layout's view class must match it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.recruit, "field 'recruitIv'");
    target.recruitIv = finder.castView(view, R.id.recruit, "field 'recruitIv'");
    // The field name differs from the id here: back3 fills back. The quoted text follows the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.back3, "field 'back'");
    target.back = finder.castView(view, R.id.back3, "field 'back'");
    view = finder.findRequiredView(source, R.id.job_list, "field 'jobListView'");
    target.jobListView = finder.castView(view, R.id.job_list, "field 'jobListView'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.cancelLayout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancelLayout, "field 'cancelLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, so after unbind the activity keeps no reference to the
   * view hierarchy. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.mediaPlayer = null;
    target.controlLayout = null;
    target.playerRoot = null;
    target.pptViewPager = null;
    target.fragmentViewPager = null;
    target.navigationBar = null;
    target.bottomTv = null;
    target.recruitIv = null;
    target.back = null;
    target.jobListView = null;
    target.danmuLayout = null;
    target.cancelLayout = null;
  }
}
