/*
 * Binds each search-result question to a row: the highlighted question text, the top answer when
 * there is one, and a line of counts. The counts line shows only a viewed count when there is no
 * answer, and approval, hehe and comment counts when there is one. Tapping the question opens its
 * detail screen, and tapping the answer opens the answer's screen.
 */
package info.belmeza.novice.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.search.Question;
import info.belmeza.novice.view.ColorPhrase;

import java.util.List;

/**
 * 搜索职场问答数据适配器
 *
 */
public class SearchCareerAdapter extends HelperAdapter<Question> {

    public SearchCareerAdapter(List<Question> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final Question question) {

        TextView questionTv = viewHolder.getView(R.id.question);
        TextView answerTv = viewHolder.getView(R.id.answer);
        TextView tagTv = viewHolder.getView(R.id.tag);

        String text = question.getContent();
        CharSequence chars = "";
        // If formatting throws, chars stays "" and the question line is shown empty.
        try {
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){

        }

        questionTv.setText(chars);

        // With no answer text, the answer line is hidden and only the viewed count is shown, e.g.
        // 35 gives "35看过". The else branch makes both views visible again because a reused row may
        // have hidden them.
        if (TextUtils.isEmpty(question.getAnswerContent())) {
            answerTv.setVisibility(View.GONE);
            tagTv.setText(question.getWatchNum() + "看过");
        } else {
            answerTv.setVisibility(View.VISIBLE);
            tagTv.setVisibility(View.VISIBLE);
            answerTv.setText(question.getAnswerUserName() + " : " + question.getAnswerContent());
            // Counts are joined with their words, e.g. 3, 1 and 4 give "3认可   1呵呵   4评论".
            tagTv.setText(question.getLikeCount() + "认可   " +
                    question.getHeheCount() + "呵呵   " +
                    question.getAppraiseCount() + "评论");
        }


        // Each listener captures this row's question, so a tap opens the item that was bound here.
        questionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuestionDetailActivity.start(mContext, question.getQuestionId());
            }
        });
        // A GONE view gets no taps, so this listener only fires when the question has answer text.
        answerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnswerDetailsActivity.start(mContext, question.getAnswerId());
            }
        });
    }
}
