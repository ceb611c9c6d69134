/*
 * Connects the eleven @Bind fields of FillEducationActivity to views found by resource id, and
 * later clears them. bind looks up and casts each view in pairs into the target's fields. unbind
 * releases them once the views are no longer used, so the activity stops holding them.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.MyAutoCompleteTextView;

public class FillEducationActivity$$ViewBinder<T extends FillEducationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView treats each id as mandatory, so a layout
    // missing any of these ids fails binding; the quoted string names the field for that failure's
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    // castView converts the found view to the field's declared type, here TextView, so a view of
    // an incompatible type fails at bind time rather than at first use.
    target.saveBt = finder.castView(view, R.id.save, "field 'saveBt'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.et3, "field 'et3'");
    target.et3 = finder.castView(view, R.id.et3, "field 'et3'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.finish_time, "field 'stopTimeTv'");
    target.stopTimeTv = finder.castView(view, R.id.finish_time, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootlayout'");
    target.rootlayout = finder.castView(view, R.id.root, "field 'rootlayout'");
    view = finder.findRequiredView(source, R.id.starttime_layout, "field 'starttimeLayout'");
    target.starttimeLayout = finder.castView(view, R.id.starttime_layout, "field 'starttimeLayout'");
    view = finder.findRequiredView(source, R.id.endtime_layout, "field 'endtimeLayout'");
    target.endtimeLayout = finder.castView(view, R.id.endtime_layout, "field 'endtimeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's references to the views; any code that reads these
    // fields after unbind gets null.
    target.saveBt = null;
    target.imageView = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.photoLayout = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.rootlayout = null;
    target.starttimeLayout = null;
    target.endtimeLayout = null;
  }
}
