/*
 * Binds the views of TeacherMainActivity for ButterKnife. bind looks up each layout id in the
 * source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same sixteen fields. The activity's click listeners, refresh handler and hint animation all read
 * these fields, so bind has to run before any of them.
 */
package info.belmeza.novice.activity.consultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class TeacherMainActivity$$ViewBinder<T extends TeacherMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is missing from the layout. castView
   * fails when the view is not of the expected type. The quoted field text is used only to name
   * the field in those failure messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view only between its lookup and its cast, and is reused for every field.
    View view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = (RelativeLayout) finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = (RelativeLayout) finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = (RelativeLayout) finder.castView(view, R.id.layout3, "field 'layout3'");
    view = finder.findRequiredView(source, R.id.layout4, "field 'layout4'");
    target.layout4 = (RelativeLayout) finder.castView(view, R.id.layout4, "field 'layout4'");
    view = finder.findRequiredView(source, R.id.ask_layout, "field 'askLayout'");
    target.askLayout = (RelativeLayout) finder.castView(view, R.id.ask_layout, "field 'askLayout'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = (RelativeLayout) finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
    view = finder.findRequiredView(source, R.id.praise, "field 'fiveStartLayout'");
    target.fiveStartLayout = (LinearLayout) finder.castView(view, R.id.praise, "field 'fiveStartLayout'");
    view = finder.findRequiredView(source, R.id.sentiment, "field 'attentionLayout'");
    target.attentionLayout = (LinearLayout) finder.castView(view, R.id.sentiment, "field 'attentionLayout'");
    view = finder.findRequiredView(source, R.id.news, "field 'newConLayout'");
    target.newConLayout = (LinearLayout) finder.castView(view, R.id.news, "field 'newConLayout'");
    view = finder.findRequiredView(source, R.id.praise_more, "field 'fiveStartTv'");
    target.fiveStartTv = (TextView) finder.castView(view, R.id.praise_more, "field 'fiveStartTv'");
    view = finder.findRequiredView(source, R.id.sentiment_more, "field 'attentionTv'");
    target.attentionTv = (TextView) finder.castView(view, R.id.sentiment_more, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.news_more, "field 'newConTv'");
    target.newConTv = (TextView) finder.castView(view, R.id.news_more, "field 'newConTv'");
    view = finder.findRequiredView(source, R.id.search_title, "field 'search'");
    target.search = (TextView) finder.castView(view, R.id.search_title, "field 'search'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
    // The view under R.id.hint is cast to ImageView despite the field's name, matching its
    // declaration in the activity.
    target.hintTv = (ImageView) finder.castView(view, R.id.hint, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) finder.castView(view, R.id.main, "field 'mainLayout'");
  }

  /**
   * Nulling every field releases the views after teardown. Any callback that runs later and reads
   * one of these fields must be prepared for null, as onError and the fade-out end handler in the
   * activity are.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.askLayout = null;
    target.answerLayout = null;
    target.fiveStartLayout = null;
    target.attentionLayout = null;
    target.newConLayout = null;
    target.fiveStartTv = null;
    target.attentionTv = null;
    target.newConTv = null;
    target.search = null;
    target.hintTv = null;
    target.mainLayout = null;
  }
}
