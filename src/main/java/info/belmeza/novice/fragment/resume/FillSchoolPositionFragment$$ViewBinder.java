/*
 * Binds the fragment's ten annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. bind must run before the fragment touches any of these fields,
 * since each starts out null. After unbind they are null again, so code that runs later must not
 * use them.
 */
package info.belmeza.novice.fragment.resume;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * The type bound on T lets the binder write the fragment's package-private fields directly, for
 * this fragment class or any subclass of it.
 */
public class FillSchoolPositionFragment$$ViewBinder<T extends FillSchoolPositionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every field: each pair first looks up a required view, which
    // fails with the quoted field description if the id is absent, then casts it to the field's
    // declared type.
    View view;
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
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
   * Nulls each field bound above, so the fragment keeps no view references once its view is gone.
   */
  @Override
  public void unbind(T target) {
    target.et1 = null;
    target.et2 = null;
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
