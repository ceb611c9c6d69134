/*
 * Binds the nine views MyCareerActivity declares from source by id onto the target, each cast to
 * its field's type: four clickable rows, four count labels and the outer layout. unbind sets all
 * nine back to null.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class MyCareerActivity$$ViewBinder<T extends MyCareerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each row and its count label are looked up as a pair; a missing id makes findRequiredView
    // fail with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.my_question, "field 'myQuestionLayout'");
    target.myQuestionLayout = finder.castView(view, R.id.my_question, "field 'myQuestionLayout'");
    view = finder.findRequiredView(source, R.id.question_num, "field 'QuestionNumTv'");
    target.QuestionNumTv = finder.castView(view, R.id.question_num, "field 'QuestionNumTv'");
    view = finder.findRequiredView(source, R.id.my_answer, "field 'myAnswerLayout'");
    target.myAnswerLayout = finder.castView(view, R.id.my_answer, "field 'myAnswerLayout'");
    view = finder.findRequiredView(source, R.id.answer_num, "field 'answerNumTv'");
    target.answerNumTv = finder.castView(view, R.id.answer_num, "field 'answerNumTv'");
    view = finder.findRequiredView(source, R.id.my_like, "field 'mylikeLayout'");
    target.mylikeLayout = finder.castView(view, R.id.my_like, "field 'mylikeLayout'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNumTv'");
    target.likeNumTv = finder.castView(view, R.id.like_num, "field 'likeNumTv'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topicLayout'");
    target.topicLayout = finder.castView(view, R.id.topic, "field 'topicLayout'");
    view = finder.findRequiredView(source, R.id.topic_num, "field 'topicNumTv'");
    target.topicNumTv = finder.castView(view, R.id.topic_num, "field 'topicNumTv'");
    // castView fails if the view with id main is not a LinearLayout, the type of mianLayout;
    // likewise the rows must be RelativeLayouts and the labels TextViews.
    view = finder.findRequiredView(source, R.id.main, "field 'mianLayout'");
    target.mianLayout = finder.castView(view, R.id.main, "field 'mianLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, in the same order, so the activity drops its view
    // references.
    target.myQuestionLayout = null;
    target.QuestionNumTv = null;
    target.myAnswerLayout = null;
    target.answerNumTv = null;
    target.mylikeLayout = null;
    target.likeNumTv = null;
    target.topicLayout = null;
    target.topicNumTv = null;
    target.mianLayout = null;
  }
}
