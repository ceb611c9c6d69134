/*
 * Binds each MyQuestion row: the title, answer and watch counts, a short publish date and an
 * optional description.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.career.MyQuestion;

import java.util.List;

public class MyQuestionAdapter extends HelperAdapter<MyQuestion> {

    public MyQuestionAdapter(List<MyQuestion> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);

    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final MyQuestion data) {

        TextView content=viewHolder.getView(R.id.content);

        viewHolder.setText(R.id.title, data.getContent());

        viewHolder.setText(R.id.comment_num, data.getAnswerNum());

        viewHolder.setText(R.id.look_num, data.getWatchaNum());

        // Uses the same date cut as the answer lists: MM-dd from createtime becomes "MM 月 dd" plus
        // " 日发布".
        String date=data.getCreatetime().substring(5,10).replace("-"," 月 ");
        viewHolder.setText(R.id.date,date+" 日发布");

        // The description view is hidden when the text is empty or null. Because views are
        // recycled, it is shown again for the next item that has a description.
        if(!TextUtils.isEmpty(data.getDescription())) {
            content.setText(data.getDescription());
            content.setVisibility(View.VISIBLE);
        }else{
            content.setVisibility(View.GONE);
        }


    }

}
