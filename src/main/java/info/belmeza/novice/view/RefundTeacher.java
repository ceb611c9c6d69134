/*
 * Fills a counselor's refund decision panel. The constructor finds the type, time and content
 * views. setData writes the formatted time and, for decision code "2" or "3", the matching type
 * and content texts.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 顾问处理退款申请
 */
public class RefundTeacher {
    private View rootView;
    private Context context;

    private TextView typeTv, timeTv, contentTv;

    public RefundTeacher(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;

        initViews();
    }

    private void initViews(){
        typeTv = (TextView)rootView.findViewById(R.id.type);
        timeTv = (TextView)rootView.findViewById(R.id.time);
        contentTv = (TextView)rootView.findViewById(R.id.content);
    }

    public void setData(String time, String type){
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(Long.parseLong(time));
        timeTv.setText(formatter.format(curDate));

        //2：同意退款  3：拒绝退款
        if (type.equals("2")){
            typeTv.setText("顾问：同意退款");
            contentTv.setText("顾问同意了本次退款申请");
        }
        // The two checks are independent. A code other than "2" or "3" still updates the time but
        // leaves typeTv and contentTv as they were.
        if (type.equals("3")){
            typeTv.setText("顾问：拒绝退款");
            contentTv.setText("顾问拒绝了本次退款申请");
        }
    }

}
