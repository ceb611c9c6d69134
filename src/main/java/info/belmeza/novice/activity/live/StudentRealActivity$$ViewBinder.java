/*
 * Looks up each required view in the source by ID, casts it to the declared type of the matching
 * activity field and stores it there, then sets those same eight fields back to null on unbind.
 * bind has to run before the activity touches any bound view, and unbind drops the references
 * after the activity is torn down.
 */
package info.belmeza.novice.activity.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.live.gift.BubbleView;
import info.belmeza.novice.live.real.RealPlayerRoot;

/**
 * The type parameter lets this binder also serve subclasses of StudentRealActivity, since it
 * writes only fields those subclasses inherit.
 */
public class StudentRealActivity$$ViewBinder<T extends StudentRealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the ID is missing from the layout; the quoted
    // string names the field in that error message.
    view = finder.findRequiredView(source, R.id.gift_root, "field 'giftRoot'");
    target.giftRoot = finder.castView(view, R.id.gift_root, "field 'giftRoot'");
    view = finder.findRequiredView(source, R.id.player_root, "field 'playerRoot'");
    target.playerRoot = finder.castView(view, R.id.player_root, "field 'playerRoot'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
    target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
    // The layout ID messageActivityBottomLayout feeds the field inputLayout, so renaming either
    // side means editing both strings here.
    view = finder.findRequiredView(source, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    // No cast is needed because activityRootView is declared as a plain View.
    target.activityRootView = view;
    view = finder.findRequiredView(source, R.id.bubble, "field 'bubbleView'");
    target.bubbleView = finder.castView(view, R.id.bubble, "field 'bubbleView'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the two methods must be kept in step when a
    // binding is added or removed.
    target.giftRoot = null;
    target.playerRoot = null;
    target.videoView = null;
    target.controlLayout = null;
    target.inputLayout = null;
    target.activityRootView = null;
    target.bubbleView = null;
    target.danmuLayout = null;
  }
}
