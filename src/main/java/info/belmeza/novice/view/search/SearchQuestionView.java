/*
 * Renders a titled block of up to three searched questions, each row showing formatted question
 * text, an optional answer line and counters, with a "more" footer when the list is longer. A
 * caller fills the fields through the chained setters and then calls showData, which reads them to
 * build rows. clear removes the rows so the block can be rebuilt. Clicks on a row's question or
 * answer open the matching detail screen, while the footer click goes to the career-topic
 * listener.
 */
package info.belmeza.novice.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.search.Question;
import info.belmeza.novice.view.ColorPhrase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchQuestionView extends LinearLayout {

    private String moreText;
    private List<Question> questionList;
    private String titleText;
    private int teacherType;
    /**
     * Filled by initView from the inflated layout; every constructor calls it, so these are set
     * before showData runs.
     */
    private LinearLayout mainLayout;
    private RelativeLayout moreLayout;
    private TextView bottomTv;
    private TextView titleTv;

    /**
     * Receives the footer click through onClickMoreCareerTopic; if it stays null, that click does
     * nothing.
     */
    private SearchCareerTopicView.SearchCareerTopicListener listener;

    public interface SearchQuestionListener{
        void onClickMoreQuestion();
    }


    public SearchQuestionView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchQuestionView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public SearchQuestionView setLiveList(List<Question> questionList) {
        this.questionList = questionList;
        return this;
    }

    public SearchQuestionView setListType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public SearchQuestionView setListener(SearchCareerTopicView.SearchCareerTopicListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchQuestionView(Context context) {
        super(context);
        initView();
    }

    public SearchQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the shared search block layout directly to this view, so the children found
        // below live inside this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout_search, this, true);

        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
        bottomTv = (TextView) view.findViewById(R.id.more);
        titleTv = (TextView) view.findViewById(R.id.title);
    }


    /**
     * Needs setLiveList and setTitleText called first, and questionList must not be null. Rows are
     * appended, not replaced, so call clear before showing new data or the earlier rows stay above
     * the new ones.
     */
    public void showData() {
        titleTv.setText("— " + titleText + " —");
        bottomTv.setText(moreText);

        // Caps the rows at three: a list of 5 gives len 3, a list of 2 gives len 2.
        int len = 0;
        if (questionList.size() <= 3) {
            len = questionList.size();
        } else {
            len = 3;
        }

        for (int i = 0; i < len; i++) {
            /**
             * 找到控件
             */
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.search_question_item, null);
            TextView questionTv = (TextView) v.findViewById(R.id.question);
            TextView answerTv = (TextView) v.findViewById(R.id.answer);
            TextView tagTv = (TextView) v.findViewById(R.id.tag);
            /**
             * 根据下标取实体类对象
             */
            final Question question = questionList.get(i);
            /**
             * 使用实体类对象给控件填充信息
             */
            String text = question.getContent();
            CharSequence chars = "";
            // If formatting throws, chars stays empty and the question line shows no text.
            try {
                chars = ColorPhrase.from(text)
                        .withSeparator("<>")
                        .innerColor(0xffec6941)
                        .outerColor(0xff353535)
                        .format();
            } catch (Exception e) {
            }
            questionTv.setText(chars);
            // A question without an answer hides the answer line and shows its view count instead
            // of the like, hehe and comment counters.
            if (TextUtils.isEmpty(question.getAnswerContent())) {
                answerTv.setVisibility(View.GONE);
                tagTv.setText(question.getWatchNum() + "看过");
            } else {
                answerTv.setVisibility(View.VISIBLE);
                tagTv.setVisibility(View.VISIBLE);
                answerTv.setText(question.getAnswerUserName() + " : " + question.getAnswerContent());
                tagTv.setText(question.getLikeCount() + "认可   "
                + question.getHeheCount() + "呵呵   "
                + question.getAppraiseCount() + "评论");
            }


            /**
             * 设置监听
             */

            questionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures the final question of its own pass, so a click opens
                    // the detail for that row's id.
                    QuestionDetailActivity.start(getContext(),
                            question.getQuestionId());
                }
            });
            answerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailsActivity.start(getContext(), question.getAnswerId());
                }
            });
            mainLayout.addView(v);

            // Set again on every pass with the same action; with an empty list the loop never runs
            // and no footer listener is set, but the footer is hidden in that case.
            bottomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreCareerTopic();
                    }
                }
            });
        }
        moreLayout.setVisibility(View.VISIBLE);
        // The footer shows only when more questions exist than were drawn: 4 questions give 3 rows
        // and a visible footer, 3 give 3 rows and none.
        if (questionList.size() <= 3) {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从json array中得到标签
     */
    private String getTags(String lable1, String lable2) {
        String content = "";
        if (TextUtils.isEmpty(lable1) && TextUtils.isEmpty(lable2)) {
            return "";
        }

        // Collects the entries of both JSON array strings in order, first then second; a parse
        // error keeps whatever was added before it and skips the rest.
        List<String> list = new ArrayList<>();

        try {
            if (!TextUtils.isEmpty(lable1)) {
                JSONArray array = new JSONArray(lable1);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }

            if (!TextUtils.isEmpty(lable2)) {
                JSONArray array = new JSONArray(lable2);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Joins at most three tags: ["a","b"] and ["c","d"] build "a | b | c | ", and the trailing
        // separator is cut to leave "a | b | c".
        int len = list.size() > 3 ? 3 : list.size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(list.get(i));
            sb.append(" | ");
        }
        // Skipped when no tag was added, since the empty builder has nothing to trim.
        if (sb.length() >= 3) {
            sb.delete(sb.length() - 3, sb.length());
        }
        content = sb.toString();
        return content;
    }

    public void clear() {
        // Removes only the question rows; the title, footer text and stored list stay, so showData
        // can rebuild from them.
        mainLayout.removeAllViews();
    }

}
