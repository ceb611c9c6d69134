/*
 * Binds each MyAnswer row: the question title, the answer text in an ExpandableTextView, three
 * counts and a short publish date. Tapping the answer opens its details and tapping the title
 * opens the question. mCollapseds keeps one flag per position, all true at construction. The
 * expand-state listener clears a position's flag and calls setVGone(), and each bind calls
 * setLayoutParams() on the content only while that flag is still true.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.career.MyAnswer;
import info.belmeza.novice.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerAdapter extends HelperAdapter<MyAnswer> {

    public MyAnswerAdapter(List<MyAnswer> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
        // Flags are filled from the list size at construction only. The field initializer at the
        // bottom has already run by then, so the list exists.
        for (int i=0;i<mList.size();i++){
            mCollapseds.add(true);
        }
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final MyAnswer data) {


        final ExpandableTextView content=viewHolder.getView(R.id.content);
        final TextView title=viewHolder.getView(R.id.title);
        viewHolder.setText(R.id.title, data.getQuestionContent());
        viewHolder.setText(R.id.comment_num,data.getAppraiseNum());
        viewHolder.setText(R.id.like_num,data.getLikeNum());
        viewHolder.setText(R.id.bad_num,data.getHeheNum());
        // Expects createtime to start as yyyy-MM-dd. Characters 5 to 9 are MM-dd, and the dash
        // becomes " 月 ", giving "MM 月 dd". A string shorter than 10 characters throws.
        String date=data.getCreatetime().substring(5,10).replace("-"," 月 ");
        viewHolder.setText(R.id.date,date+" 日发布");
        content.setText(data.getAnswerContent());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailsActivity.start(mContext,data.getAnswerId());
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(mContext,data.getQuestionId());
            }
        });
        content.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {

            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // Any state change clears the flag, whatever isExpanded says, so this position
                // gets no setLayoutParams() call on later binds.
                mCollapseds.set(position,false);
                content.setVGone();
            }
        });


        if(mCollapseds.get(position)) {
            content.setLayoutParams();
            //记录收缩状态
        }

    }

    List<Boolean> mCollapseds=new ArrayList<>();

}
