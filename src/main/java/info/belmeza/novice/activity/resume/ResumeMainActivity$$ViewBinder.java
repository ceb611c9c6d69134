/*
 * Binds the eight view fields of ResumeMainActivity to views in its inflated layout, and clears
 * them again. bind runs each lookup through the ButterKnife Finder, and the quoted field
 * description names the field in any lookup error. unbind sets the same fields back to null, so
 * the fields are only usable between a bind and the following unbind.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class ResumeMainActivity$$ViewBinder<T extends ResumeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the required view for one id and casts it to the target field's
    // declared type. The string identifies the field in the error raised when the id is missing or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.resume_layout, "field 'resumeLayout'");
    target.resumeLayout = finder.castView(view, R.id.resume_layout, "field 'resumeLayout'");
    view = finder.findRequiredView(source, R.id.attachmentrl, "field 'attachmentLayout'");
    target.attachmentLayout = finder.castView(view, R.id.attachmentrl, "field 'attachmentLayout'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachmentTv'");
    target.attachmentTv = finder.castView(view, R.id.attachment, "field 'attachmentTv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.add_resume_layout, "field 'addResumelayout'");
    target.addResumelayout = finder.castView(view, R.id.add_resume_layout, "field 'addResumelayout'");
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'");
    target.hintLayout = finder.castView(view, R.id.hint_layout, "field 'hintLayout'");
    view = finder.findRequiredView(source, R.id.close, "field 'closeIv'");
    target.closeIv = finder.castView(view, R.id.close, "field 'closeIv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, so the activity no longer holds references to the
    // layout's views after unbinding.
    target.rootLayout = null;
    target.resumeLayout = null;
    target.attachmentLayout = null;
    target.attachmentTv = null;
    target.scrollView = null;
    target.addResumelayout = null;
    target.hintLayout = null;
    target.closeIv = null;
  }
}
