/*
 * Builds the item views for a scrolling marquee of headline entries. Each HeadLine becomes an
 * inflated row that shows its question text and its comma-separated tags. Clicks on the question
 * or on a tag go to the one OnMarqueeClickListener set after construction. A tag's text comes from
 * getQuesLable, but the value reported on click is taken from the same position in getLabelId, so
 * both strings must list their entries in matching order.
 */
package info.belmeza.novice.view.homepage.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.belmeza.novice.commonbase.widget.LableValueTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.HeadLine;

import java.util.Arrays;
import java.util.List;

public class ViewOfJobMarqueeF extends MarqueeFactory<LinearLayout, HeadLine> {

    private LayoutInflater inflater;
    private Context mContext;
    private OnMarqueeClickListener mListener;

    public ViewOfJobMarqueeF(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(final HeadLine data) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_complex_headline, null);
        LableValueTextView questionOfJob = (LableValueTextView) view.findViewById(R.id.lvtv_question_of_job);
        questionOfJob.setContentText(data.getQuesContent());
        questionOfJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read when the click happens, not when the row is built, so a
                // listener set after rows were generated still receives their clicks.
                if (mListener != null) {
                    mListener.onQuestionClick(data.getQuesId(), data.getQuesContent());
                }
            }
        });
        final TagFlowLayout tflFlowLable = (TagFlowLayout) view.findViewById(R.id.tfl_flow_lable);
        // The tag texts come from splitting the label string on commas, so "a,b" becomes two tags
        // in that order.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(getList(data.getQuesLable())) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) inflater.inflate(R.layout.view_marquee_lable, tflFlowLable, false);
                LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setPadding replaces all four sides, so the first tag gets 0 on the left, top and
                // bottom and 4 px on the right, while later tags keep the padding from their
                // layout.
                if (position == 0) {
                    tv.setPadding(0, 0, 4, 0);
                }
                tv.setLayoutParams(lp);
                tv.setText(item);
                return tv;
            }
        };
        tflFlowLable.setAdapter(tagAdapter);
        tflFlowLable.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mListener != null) {
                    // The id string is split again on every click, and the tag position indexes
                    // into it. With labels "A,B" and ids "7,9", tapping B passes "9". Returning
                    // true marks the tap as handled.
                    mListener.onLableClick(view, getList(data.getLabelId()).get(position), parent);
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns a fixed-size
     * list backed by the split array. String.split keeps inner empty entries and drops trailing
     * ones, so "a,,b" gives three items and "a,b," gives two.
     */
    private List<String> getList(String splitContent) {
        List<String> list = null;
        if (TextUtils.isEmpty(splitContent)) {
            return list;
        }
        list = Arrays.asList(splitContent.split(","));
        return list;
    }

    public interface OnMarqueeClickListener {
        void onQuestionClick(String id, String content);

        void onLableClick(View view, String lable, FlowLayout parent);
    }

    public void setOnMarqueeClickListener(OnMarqueeClickListener listener) {
        this.mListener = listener;
    }
}
