/*
 * Binds the feedback screen's views to fields of a FeedbackActivity. bind looks up each view by
 * its resource id in the given source and casts it to the field's type. findRequiredView fails if
 * an id is missing from the layout, so every listed view must exist in the inflated layout. unbind
 * sets the same nine fields back to null, so the activity no longer holds those views.
 */
package info.belmeza.novice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funRl, "field 'funRl'");
    target.funRl = finder.castView(view, R.id.funRl, "field 'funRl'");
    view = finder.findRequiredView(source, R.id.bugRl, "field 'bugRl'");
    target.bugRl = finder.castView(view, R.id.bugRl, "field 'bugRl'");
    view = finder.findRequiredView(source, R.id.otherRl, "field 'otherRl'");
    target.otherRl = finder.castView(view, R.id.otherRl, "field 'otherRl'");
    // The layout id comEt feeds the field named et, and save feeds saveBt; the quoted string names
    // the target field for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.comEt, "field 'et'");
    target.et = finder.castView(view, R.id.comEt, "field 'et'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveBt'");
    target.saveBt = finder.castView(view, R.id.save, "field 'saveBt'");
    view = finder.findRequiredView(source, R.id.funIv, "field 'funIv'");
    target.funIv = finder.castView(view, R.id.funIv, "field 'funIv'");
    view = finder.findRequiredView(source, R.id.bugIv, "field 'bugIv'");
    target.bugIv = finder.castView(view, R.id.bugIv, "field 'bugIv'");
    view = finder.findRequiredView(source, R.id.otherIv, "field 'otherIv'");
    target.otherIv = finder.castView(view, R.id.otherIv, "field 'otherIv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the two methods must list the same fields
   * when views are added or removed.
   */
  @Override public void unbind(T target) {
    target.funRl = null;
    target.bugRl = null;
    target.otherRl = null;
    target.et = null;
    target.saveBt = null;
    target.funIv = null;
    target.bugIv = null;
    target.otherIv = null;
    target.recyclerView = null;
  }
}
