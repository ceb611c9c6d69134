/*
 * Lists career questions as tappable cards under a "more" link, built from
 * homepage_mostquestion_layout. initView wires the link once. The caller then sets the list with
 * setQuestionList, sets the listener and calls showData, which inflates one card per question into
 * main_layout. Because showData only appends cards, clear must empty main_layout before a new list
 * is shown.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.CareerQuestion;
import info.belmeza.novice.util.DisplayUtils;

import java.util.List;

public class MostQuestionView extends LinearLayout {


    private List<CareerQuestion> questionList;
    private LinearLayout mainLayout;
    private TextView bottomTv;
    private MostQuestionListener listener;
    private TextView moreTv;


    public MostQuestionView setQuestionList(List<CareerQuestion> questionList) {
        this.questionList = questionList;
        return this;
    }

    public MostQuestionView setListener(MostQuestionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface MostQuestionListener {
        void onClickCareer();//点击职规更多
        void onClickQuestion(String questionId);//点击问题
    }


    public MostQuestionView(Context context) {
        super(context);
        initView();
    }

    public MostQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MostQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_mostquestion_layout, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        bottomTv = view.findViewById(R.id.more);
        // The handler reads the listener field at click time, so setListener can be called after
        // construction.
        bottomTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCareer();
                }
            }
        });
    }

    /**
     * questionList must be set before this call. A null list makes size() throw, while an empty
     * list adds no cards.
     */
    public void showData() {
        final int len = questionList.size();
        for (int i = 0; i < len; i++) {
            // Inflating with a null parent means the root layout_ attributes of the item layout
            // are not applied. The card gets mainLayout's default params when it is added.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.homepage_mostquestion_item, null);
            final CareerQuestion question = questionList.get(i);
            TextView contentTv = v.findViewById(R.id.question_content);
            contentTv.setText(question.getContent());
            // Only the last card's content area is resized, to 132x134dp with a 13dp right margin,
            // which leaves space after the final card. If there is only one question, that single
            // card gets this size.
            if (i == len - 1) {
                RelativeLayout contentLayout = v.findViewById(R.id.content_layout);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 132), DisplayUtils.dip2px(getContext(), 134));
                layoutParams.setMargins(0, 0, DisplayUtils.dip2px(getContext(), 13), 0);
                contentLayout.setLayoutParams(layoutParams);
            }

            // Each card captures its own final question, so a tap reports the id of that card's
            // question.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickQuestion(question.getQuestionId());
                    }
                }
            });
            mainLayout.addView(v);
        }
    }

    public void clear() {
        mainLayout.removeAllViews();
    }


}
