/*
 * Drives the quick-question start screen. It binds three text views from a supplied root, forwards
 * the start button to a listener, and renders two counters as styled text in which only the number
 * is highlighted. Each setter rebuilds its whole string, so it can be called again whenever a
 * count changes.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

public class QuickAskIndexModule {
    private Context context;
    private View root;
    private IndexListener listener;

    private TextView serviceNumTv;
    private TextView onLineTv;
    private TextView goAskTv;

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    /**
     * All lookups and the click binding happen here, so root must already hold the three ids.
     */
    public QuickAskIndexModule(Context context, View root) {
        this.context = context;
        this.root = root;
        initViews();
    }

    private void initViews() {
        onLineTv = (TextView) root.findViewById(R.id.hint_online);
        serviceNumTv = (TextView) root.findViewById(R.id.hint_student);
        goAskTv = (TextView) root.findViewById(R.id.startAsk);
        goAskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; taps are then ignored.
                if (listener != null) {
                    listener.onStartAsk();
                }
            }
        });
    }

    public void setServiceNum(String number) {
        // The prefix is four characters, so the number spans 4 to 4 plus its length: "250" is gold
        // at 4..7, with grey text around it. A null number throws NullPointerException at the
        // length call.
        SpannableString msp = new SpannableString("已累计为" + number + "名学生提供咨询服务");
        msp.setSpan(new AbsoluteSizeSpan(16,true),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(16,true),4, 4 + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")),4, 4 + number.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(16,true),4 + number.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),4 + number.length(), msp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        serviceNumTv.setText(msp);
    }

    public void setOnLineNum(String number) {
        // Same pattern with a three-character prefix, but the number is drawn larger, 26dip
        // against 18dip, and the text around it uses a darker grey. For "8" the number spans 3..4.
        SpannableString msp = new SpannableString("当前有" + number + "位顾问在线");
        msp.setSpan(new AbsoluteSizeSpan(18,true),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(26,true),3, 3 + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")),3, 3 + number.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(18,true),3 + number.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")),3 + number.length(), msp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        onLineTv.setText(msp);
    }

    public interface IndexListener {
        void onStartAsk();
    }
}
