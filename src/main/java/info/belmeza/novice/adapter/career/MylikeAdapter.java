/*
 * Binds each MyLike row the same way as MyAnswerAdapter: the question title, the answer text in an
 * ExpandableTextView, three counts and a short date. Tapping the title opens the question and
 * tapping the answer opens its details. mCollapseds starts with one true per item. An expand-state
 * change clears that position's flag, and setLayoutParams() runs on bind only while the flag is
 * true. Unlike MyAnswerAdapter, the listener here does not call setVGone().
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
import info.belmeza.novice.bean.career.MyLike;
import info.belmeza.novice.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class MylikeAdapter extends HelperAdapter<MyLike> {

    public MylikeAdapter(List<MyLike> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
        // Sized once from the list at construction. The field initializer below has already run
        // before this loop.
        for (int i=0;i<mList.size();i++){
            mCollapseds.add(true);
        }
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final MyLike data) {


        final ExpandableTextView content=viewHolder.getView(R.id.content);
        final TextView titleTv=viewHolder.getView(R.id.title);

        viewHolder.setText(R.id.title, data.getQuestionContent());

        viewHolder.setText(R.id.comment_num,data.getAppraiseNum());

        viewHolder.setText(R.id.like_num,data.getLikeNum());

        viewHolder.setText(R.id.bad_num,data.getHeheNum());

        // createtime must start as yyyy-MM-dd. The MM-dd part becomes "MM 月 dd", and a value
        // shorter than 10 characters throws.
        String date=data.getCreatetime().substring(5,10).replace("-"," 月 ");
        viewHolder.setText(R.id.date,date+" 日发布");

        content.setText(data.getAnswerContent());

        content.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {

            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

                // Cleared on any expand or collapse event, regardless of isExpanded.
                mCollapseds.set(position,false);
            }
        });


        // Once cleared, the flag stays false for the adapter's lifetime, so this position never
        // gets setLayoutParams() again.
        if(mCollapseds.get(position)) {
            content.setLayoutParams();
            //记录收缩状态
        }

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(mContext,data.getQuestionId());
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailsActivity.start(mContext,data.getAnswerId());
            }
        });
    }

    List<Boolean> mCollapseds=new ArrayList<>();

}
