/*
 * Finds each of the eleven views that FillProjectActivity marks with @Bind and stores it in the
 * matching field, then clears those same fields on unbind. bind goes through the views in a fixed
 * order, doing one lookup and one cast per field with the same resource id. unbind must follow
 * bind and undoes exactly what it set, so the activity's view references stay valid only between
 * the two calls.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FillProjectActivity$$ViewBinder<T extends FillProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_et, "field 'projectEt'");
    target.projectEt = finder.castView(view, R.id.project_et, "field 'projectEt'");
    view = finder.findRequiredView(source, R.id.responsibility_et, "field 'responsibilityEt'");
    target.responsibilityEt = finder.castView(view, R.id.responsibility_et, "field 'responsibilityEt'");
    view = finder.findRequiredView(source, R.id.url_et, "field 'urlEt'");
    target.urlEt = finder.castView(view, R.id.url_et, "field 'urlEt'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.finish_time, "field 'stopTimeTv'");
    target.stopTimeTv = finder.castView(view, R.id.finish_time, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contactTv'");
    target.contactTv = finder.castView(view, R.id.contact, "field 'contactTv'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'lengthTv'");
    target.lengthTv = finder.castView(view, R.id.input_length, "field 'lengthTv'");
    view = finder.findRequiredView(source, R.id.del, "field 'delIv'");
    target.delIv = finder.castView(view, R.id.del, "field 'delIv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
    view = finder.findRequiredView(source, R.id.starttime_layout, "field 'starttimeLayout'");
    target.starttimeLayout = finder.castView(view, R.id.starttime_layout, "field 'starttimeLayout'");
    view = finder.findRequiredView(source, R.id.endtime_layout, "field 'endtimeLayout'");
    target.endtimeLayout = finder.castView(view, R.id.endtime_layout, "field 'endtimeLayout'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the activity holds no view references after
   * unbinding. Calling it before bind just writes nulls.
   */
  @Override public void unbind(T target) {
    target.projectEt = null;
    target.responsibilityEt = null;
    target.urlEt = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.contactTv = null;
    target.lengthTv = null;
    target.delIv = null;
    target.saveTv = null;
    target.starttimeLayout = null;
    target.endtimeLayout = null;
  }
}
