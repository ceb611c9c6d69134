/*
 * Fills ChooseResumeActivity's seven view fields with views looked up in the given source by
 * resource id, and clears them again. bind calls findRequiredView for each id and then castView to
 * the field's type, so a missing view or a view of the wrong type fails during binding rather than
 * later. unbind nulls the same seven fields so the activity stops holding references to the views.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;

import info.belmeza.novice.R;
import info.belmeza.novice.view.MyRelativeLayout;

public class ChooseResumeActivity$$ViewBinder<T extends ChooseResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.resume_layout, "field 'resumeLayout'");
    target.resumeLayout = (LinearLayout) finder.castView(view, R.id.resume_layout, "field 'resumeLayout'");
    // The ids do not follow the field names: R.id.send fills switchButton, R.id.sendLayout fills
    // sendBtLayout and R.id.sendrl fills sendLayout.
    view = finder.findRequiredView(source, R.id.send, "field 'switchButton'");
    target.switchButton = (SwitchButton) finder.castView(view, R.id.send, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.sendLayout, "field 'sendBtLayout'");
    target.sendBtLayout = (MyRelativeLayout) finder.castView(view, R.id.sendLayout, "field 'sendBtLayout'");
    view = finder.findRequiredView(source, R.id.sendtv, "field 'sendTv'");
    target.sendTv = (TextView) finder.castView(view, R.id.sendtv, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.sendrl, "field 'sendLayout'");
    target.sendLayout = (RelativeLayout) finder.castView(view, R.id.sendrl, "field 'sendLayout'");
    view = finder.findRequiredView(source, R.id.preview, "field 'previewTv'");
    target.previewTv = (TextView) finder.castView(view, R.id.preview, "field 'previewTv'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so no view from the old layout is left on the
    // target after unbinding.
    target.root = null;
    target.resumeLayout = null;
    target.switchButton = null;
    target.sendBtLayout = null;
    target.sendTv = null;
    target.sendLayout = null;
    target.previewTv = null;
  }
}
