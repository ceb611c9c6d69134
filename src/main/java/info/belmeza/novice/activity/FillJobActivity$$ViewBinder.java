/*
 * Connects FillJobActivity's annotated view fields to the views of its inflated layout. bind looks
 * up each required id in the source through the ButterKnife finder and casts the view to the
 * field's declared type. unbind sets the same seventeen fields back to null. Binding must happen
 * before the activity reads any of these fields, and the two methods must be edited together
 * whenever a @Bind field is added or removed.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.MyAutoCompleteTextView;

/**
 * The type parameter T lets one binder serve FillJobActivity and any subclass of it, because every
 * assignment goes through the target's own fields.
 */
public class FillJobActivity$$ViewBinder<T extends FillJobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails if the id is absent from source, and castView
   * fails if the view is not the field's type. A layout change therefore surfaces at bind time
   * rather than as a null field later. The quoted text only names the field in those error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, and each pair of lines finds and then
    // casts one field.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = (MyAutoCompleteTextView) finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = (MyAutoCompleteTextView) finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    target.saveBt = (TextView) finder.castView(view, R.id.save, "field 'saveBt'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTimeTv'");
    target.startTimeTv = (TextView) finder.castView(view, R.id.start_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.finish_time, "field 'stopTimeTv'");
    target.stopTimeTv = (TextView) finder.castView(view, R.id.finish_time, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.del, "field 'delIv'");
    target.delIv = (ImageView) finder.castView(view, R.id.del, "field 'delIv'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photoLayout'");
    target.photoLayout = (LinearLayout) finder.castView(view, R.id.photo, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.workContent, "field 'workContentLayout'");
    target.workContentLayout = (LinearLayout) finder.castView(view, R.id.workContent, "field 'workContentLayout'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contactTv'");
    // contact is cast to ContainsEmojiEditText, so the layout must declare that custom view (or a
    // subclass) for this id, not a plain EditText.
    target.contactTv = (ContainsEmojiEditText) finder.castView(view, R.id.contact, "field 'contactTv'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'lengthTv'");
    target.lengthTv = (TextView) finder.castView(view, R.id.input_length, "field 'lengthTv'");
    view = finder.findRequiredView(source, R.id.starttime_layout, "field 'starttimeLayout'");
    target.starttimeLayout = (RelativeLayout) finder.castView(view, R.id.starttime_layout, "field 'starttimeLayout'");
    view = finder.findRequiredView(source, R.id.endtime_layout, "field 'endtimeLayout'");
    target.endtimeLayout = (RelativeLayout) finder.castView(view, R.id.endtime_layout, "field 'endtimeLayout'");
    view = finder.findRequiredView(source, R.id.job_typerl, "field 'jobTypeLayout'");
    target.jobTypeLayout = (RelativeLayout) finder.castView(view, R.id.job_typerl, "field 'jobTypeLayout'");
    view = finder.findRequiredView(source, R.id.job_type, "field 'job_typeTv'");
    target.job_typeTv = (TextView) finder.castView(view, R.id.job_type, "field 'job_typeTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootlayout'");
    target.rootlayout = (RelativeLayout) finder.castView(view, R.id.root, "field 'rootlayout'");
  }

  /**
   * Clears every field set in bind, in the same order, so the target keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.sv = null;
    target.imageView = null;
    target.et1 = null;
    target.et2 = null;
    target.saveBt = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.delIv = null;
    target.photoLayout = null;
    target.workContentLayout = null;
    target.contactTv = null;
    target.lengthTv = null;
    target.starttimeLayout = null;
    target.endtimeLayout = null;
    target.jobTypeLayout = null;
    target.job_typeTv = null;
    target.rootlayout = null;
  }
}
