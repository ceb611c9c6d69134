/*
 * Fills TeacherRealActivity's view fields from its layout and clears them again. bind looks up
 * each id with findRequiredView, which fails when the view is absent, then castView converts it to
 * the field's declared type; root_layout is the one view stored as a plain View without a cast.
 * unbind nulls the same fields, so bind must run again before the activity touches them.
 */
package info.belmeza.novice.activity.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.live.teacher.CameraPreviewFrameView;
import info.belmeza.novice.live.teacher.gift.BubbleView;
import info.belmeza.novice.live.teacher.real.RealPlayerRoot;

public class TeacherRealActivity$$ViewBinder<T extends TeacherRealActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field being filled, so an error from the finder on a missing
   * or mistyped view points at that field; the single local view is reused between lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cameraPreview, "field 'previewView'");
    target.previewView = finder.castView(view, R.id.cameraPreview, "field 'previewView'");
    view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'cameraPreviewFrameView'");
    target.cameraPreviewFrameView = finder.castView(view, R.id.cameraPreview_surfaceView, "field 'cameraPreviewFrameView'");
    view = finder.findRequiredView(source, R.id.player_root, "field 'playerRoot'");
    target.playerRoot = finder.castView(view, R.id.player_root, "field 'playerRoot'");
    view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
    target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
    view = finder.findRequiredView(source, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    target.activityRootView = view;
    view = finder.findRequiredView(source, R.id.bubble, "field 'bubbleView'");
    target.bubbleView = finder.castView(view, R.id.bubble, "field 'bubbleView'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.gift_root, "field 'giftRoot'");
    target.giftRoot = finder.castView(view, R.id.gift_root, "field 'giftRoot'");
  }

  /**
   * Nulls all nine fields that bind filled, so the activity stops holding references to views of
   * the old layout.
   */
  @Override public void unbind(T target) {
    target.previewView = null;
    target.cameraPreviewFrameView = null;
    target.playerRoot = null;
    target.controlLayout = null;
    target.inputLayout = null;
    target.activityRootView = null;
    target.bubbleView = null;
    target.danmuLayout = null;
    target.giftRoot = null;
  }
}
