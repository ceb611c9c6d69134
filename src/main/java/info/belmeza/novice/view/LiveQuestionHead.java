/*
 * A header strip with a count label and two sort labels that act as a pair of tabs. A tap on
 * either label darkens it to #ff333333, lightens the other to #ff666666, and reports "1" for the
 * newTv label or "2" for the hotTv label to the listener. The listener can be set at any time;
 * taps before that only change colours. The starting colours come from the layout, and setData
 * only changes the count text.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

/**
 * 自定义 直播移动排序的按钮
 */
public class LiveQuestionHead extends LinearLayout {

    private Context context;
    private TextView numTv, newTv,hotTv;
    private View view;

    //监听
    private OnContentClickListener listener;
    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public LiveQuestionHead(Context context) {
        super(context);
        this.context = context;
        initHead();
    }

    public LiveQuestionHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHead();
    }

    public LiveQuestionHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHead();
    }



    private void initHead()
    {
        // With a non-null root the layout is attached to this view and the root is returned, so
        // view is this header itself.
        view = View.inflate(context, R.layout.live_questions_top, this);
        numTv = (TextView) view.findViewById(R.id.num);
        newTv = (TextView) view.findViewById(R.id.newTv);
        hotTv = (TextView) view.findViewById(R.id.hotTv);
        newTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newTv.setTextColor(Color.parseColor("#ff333333"));
                hotTv.setTextColor(Color.parseColor("#ff666666"));
                if(listener!=null){
                    // The type string is the only thing the listener gets; callers map "1" and "2"
                    // to their sort order.
                    listener.onClick("1");
                }
            }
        });

        hotTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTv.setTextColor(Color.parseColor("#ff333333"));
                newTv.setTextColor(Color.parseColor("#ff666666"));
                if(listener!=null){
                    listener.onClick("2");
                }
            }
        });
    }

    //设置数
    public void setData(String str)
    {
        // Text is set as given, so the caller formats the count.
        numTv.setText(str);
    }

    public interface  OnContentClickListener{
        void onClick(String type);
    }
}
