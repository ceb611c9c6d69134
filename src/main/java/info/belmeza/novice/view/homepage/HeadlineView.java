/*
 * Shows a rotating marquee of headline items with a "more" link, built from the
 * homepage_headline_layout layout. Callers pass the headlines with setHeadLine and the listener
 * with setListener, then call showData. showData wires the link, gives the headlines to a
 * ViewOfJobMarqueeF and starts the marquee flipping. Question taps go to the listener, while label
 * taps are handled here: they either open a topic screen or show a toast.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeView;
import com.zhy.view.flowlayout.FlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.CareerTopicActivity;
import info.belmeza.novice.bean.homepage.newversion.HeadLine;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.homepage.marqueeview.ViewOfJobMarqueeF;

import java.util.List;

public class HeadlineView extends LinearLayout {


    private TextView moreTv;
    private List<HeadLine> mHeadLines;
    private MarqueeView<LinearLayout, HeadLine> mMvViewOfJob;
    private HeadLineListener listener;

    /**
     * Gives callers direct access to the marquee, so they can act on it after showData has started
     * it.
     */
    public MarqueeView<LinearLayout, HeadLine> getMvViewOfJob() {
        return mMvViewOfJob;
    }

    /**
     * Used to build the marquee factory and to start CareerTopicActivity when a label is tapped.
     */
    private Context mContext;


    public HeadlineView setHeadLine(List<HeadLine> headlines) {
        this.mHeadLines = headlines;
        return this;
    }

    public HeadlineView setListener(HeadLineListener listener) {
        this.listener = listener;
        return this;
    }


    public interface HeadLineListener {
        void onClickCareer();//点击头条更多

        void onClickHeadLineAnswer(String answerId);//跳转至头条回答

        void onClickQuestion(String questionId);
    }


    public HeadlineView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public HeadlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_headline_layout, this, true);
        moreTv = view.findViewById(R.id.more);
        mMvViewOfJob = (MarqueeView<LinearLayout, HeadLine>) view.findViewById(R.id.mv_view_of_job);

    }

    /**
     * Call this after setHeadLine, because the factory takes whatever list is stored at this
     * moment. Each call builds a new factory and passes it to the marquee. The click handlers read
     * the listener field at tap time, so a listener set later still receives taps.
     */
    public void showData() {
        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCareer();
                }
            }
        });
        ViewOfJobMarqueeF marqueeFactory = new ViewOfJobMarqueeF(mContext);
        marqueeFactory.setData(mHeadLines);
        marqueeFactory.setOnMarqueeClickListener(new ViewOfJobMarqueeF.OnMarqueeClickListener() {
            @Override
            public void onQuestionClick(String questId, String questContent) {

                if (listener != null) {
                    listener.onClickQuestion(questId);
                }
            }

            @Override
            public void onLableClick(View view, String lableId, FlowLayout parent) {
                // Label ids of 1000 or more are treated as user-defined topics and only show a
                // toast. For example, "1005" shows the toast, while "12" opens
                // CareerTopicActivity. An id that is not a number makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(lableId) >= 1000) {
                    ToastUtil.show("无法查看用户自定义的话题");
                } else {
                    CareerTopicActivity.start(mContext, lableId);
                }
            }
        });
        mMvViewOfJob.setMarqueeFactory(marqueeFactory);
        mMvViewOfJob.startFlipping();
    }


}
