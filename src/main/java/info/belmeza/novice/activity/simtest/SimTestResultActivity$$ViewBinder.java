/*
 * Connects SimTestResultActivity's three view fields to its layout: bind looks up each id in the
 * source as a required view, casts it to the field's type and assigns it, and unbind clears the
 * same fields. The quoted field names label the lookup if it fails.
 */
package info.belmeza.novice.activity.simtest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class SimTestResultActivity$$ViewBinder<T extends SimTestResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.score_root, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.score_root, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.commentTv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.commentTv, "field 'commentTv'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.scoreLayout = null;
    target.commentTv = null;
  }
}
