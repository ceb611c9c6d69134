/*
 * Binds the views of a StudentIndexActivity layout to its annotated fields and attaches the head
 * image's click to clickHead(); unbind() clears the same fields. Each id is looked up through the
 * Finder, and the quoted field name only appears in the error raised when a required view is
 * missing. The view is then cast to the field's declared type.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;

public class StudentIndexActivity$$ViewBinder<T extends info.belmeza.novice.activity.StudentIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The head view is both a field and a click target, so the listener is attached to the view
    // just looked up before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.head, "field 'headIv' and method 'clickHead'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the earlier one
    // has been handled, so a quick double tap opens one photo screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickHead();
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_titleTv'");
    target.top_titleTv = finder.castView(view, R.id.top_title, "field 'top_titleTv'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.num_layout, "field 'numLayout'");
    target.numLayout = finder.castView(view, R.id.num_layout, "field 'numLayout'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.bottomlayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomlayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkTv'");
    target.checkTv = finder.castView(view, R.id.check, "field 'checkTv'");
    view = finder.findRequiredView(source, R.id.oltime, "field 'onLineTv'");
    target.onLineTv = finder.castView(view, R.id.oltime, "field 'onLineTv'");
    // This root layout is handed to ResumeView in initViewsAndEvents, which fills it with the
    // resume sections.
    view = finder.findRequiredView(source, R.id.root, "field 'resumeRootView'");
    target.resumeRootView = finder.castView(view, R.id.root, "field 'resumeRootView'");
  }

  @Override
  public void unbind(T target) {
    // The twelve fields set in bind are all nulled here. The click listener stays attached to the
    // head view itself.
    target.headIv = null;
    target.top_titleTv = null;
    target.nicknameTv = null;
    target.titleTv = null;
    target.numTv = null;
    target.bottomTv = null;
    target.numLayout = null;
    target.sv = null;
    target.bottomLayout = null;
    target.checkTv = null;
    target.onLineTv = null;
    target.resumeRootView = null;
  }
}
