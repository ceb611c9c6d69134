/*
 * Fills a student refund request panel. The constructor finds six text views in the given root.
 * setData writes the request time, a deadline note, the amount with 元 appended, and a cause line
 * chosen from the refund reason code. Codes 5 to 8 hide the deadline note and its hint.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 学生申请退款
 */
public class RefundStudent {
    private View rootView;
    private Context context;

    private TextView timeTv, student_nameTv, causeTv, moneyTv, remarkTv, remarkHintTv;

    public RefundStudent(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;

        initViews();
    }

    private void initViews(){
        student_nameTv = (TextView)rootView.findViewById(R.id.name);
        timeTv = (TextView)rootView.findViewById(R.id.time);
        causeTv = (TextView)rootView.findViewById(R.id.cause);
        moneyTv = (TextView)rootView.findViewById(R.id.money);
        remarkTv = (TextView)rootView.findViewById(R.id.remark);
        remarkHintTv = (TextView)rootView.findViewById(R.id.remark_hint);
    }


    /**
     * The deadline is the request time plus a grace period: 10 minutes when consultType is "2",
     * otherwise 24 hours. For example, a 09:00 request with consultType "2" gives a note starting
     * 09:10. With any other type, the note shows 09:00 on the next day.
     */
    public void setData(String time, String reason, String money, String consultType, String refundReason){
        long timeLong;
        if(consultType.equals("2")){
            timeLong = 10 * 60 * 1000;
        }else {
            // 24 * 3600 * 1000 is 86,400,000, which still fits in an int before it is widened to
            // long.
            timeLong = 24 * 3600 * 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(Long.parseLong(time));
        Date curDate2 = new Date(Long.parseLong(time) + timeLong);
        String timeStr = formatter.format(curDate);
        String timeStr2 = formatter.format(curDate2);
        timeTv.setText(timeStr);

        remarkTv.setText(timeStr2 + "前顾问未处理，系统将自动退款给学生");
        moneyTv.setText(money + "元");

        // Codes 1 to 3 append the reason in parentheses only when it is non-empty. Code 4 always
        // appends it. A code not listed here leaves causeTv unchanged.
        switch (refundReason){
            case "1":  //不需要咨询了，单方面退款
                if(!TextUtils.isEmpty(reason)){ //不为空
                    causeTv.setText("我不需要咨询了，单方面申请退款(" + reason + ")");
                }else {
                    causeTv.setText("我不需要咨询了，单方面申请退款");
                }
                break;
            case "2":  //长时间无反馈
                if(!TextUtils.isEmpty(reason)){
                    causeTv.setText("顾问长时间没有反馈(" + reason + ")");
                }else {
                    causeTv.setText("顾问长时间没有反馈");
                }
                break;
            case "3" :  //已达成一致，双方同意退款
                if(!TextUtils.isEmpty(reason)){
                    causeTv.setText("我已经和顾问达成一致，双方同意退款(" + reason + ")");
                }else {
                    causeTv.setText("我已经和顾问达成一致，双方同意退款");
                }
                break;
            case "4" :  //其他
                causeTv.setText("其他（" + reason + ")");
                break;
            case "5":  //秒问取消
                // Nothing in this method sets these two views back to VISIBLE. If the same panel
                // is filled again with a code from 1 to 4, they stay hidden.
                remarkHintTv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.GONE);
                causeTv.setText("秒问取消");
                break;
            case "6": //顾问未接受，咨询取消
                remarkHintTv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.GONE);
                causeTv.setText("顾问未接受，咨询取消");
                break;
            case "7": //秒问取消
                remarkHintTv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.GONE);
                causeTv.setText("秒问取消");
                break;
            case "8": //顾问未接受，咨询取消
                remarkHintTv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.GONE);
                causeTv.setText("顾问未接受，咨询取消");
                break;
        }
    }

}
