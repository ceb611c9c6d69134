/*
 * Binds QuickAskChoose's ImageView fields askIv and answerIv to the views with ids ask and answer,
 * throwing through findRequiredView if either is missing; unbind nulls both fields.
 */
package info.belmeza.novice.activity.quickask;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class QuickAskChoose$$ViewBinder<T extends QuickAskChoose> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answer, "field 'answerIv'");
    target.answerIv = finder.castView(view, R.id.answer, "field 'answerIv'");
    view = finder.findRequiredView(source, R.id.ask, "field 'askIv'");
    target.askIv = finder.castView(view, R.id.ask, "field 'askIv'");
  }

  @Override public void unbind(T target) {
    target.answerIv = null;
    target.askIv = null;
  }
}
