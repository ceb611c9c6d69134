/*
 * Fills an already-inflated refund result panel. The constructor looks up the type, time, result
 * and feedback text views and two containers in the given root. setData then writes a formatted
 * time and picks which container to show from the type code. Construction must come first, because
 * setData uses the views found there.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 申请结果view
 */
public class RefundResult {
    private View rootView;
    private Context context;

    private TextView typeTv, timeTv, resultTv, feedbackTv;
    private View bottomView, topView;

    public RefundResult(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;

        initViews();
    }

    private void initViews(){
        typeTv = (TextView)rootView.findViewById(R.id.type);
        timeTv = (TextView)rootView.findViewById(R.id.time);
        resultTv = (TextView)rootView.findViewById(R.id.result);
        feedbackTv = (TextView)rootView.findViewById(R.id.feedback);

        topView = rootView.findViewById(R.id.toprl);
        bottomView = rootView.findViewById(R.id.bottomRl);
    }

    /**
     * time must be epoch milliseconds as a decimal string, because Long.parseLong throws
     * NumberFormatException otherwise. That happens before any view is changed.
     */
    public void setData(String type, String time, String mode, String remarks){
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(Long.parseLong(time));
        timeTv.setText(formatter.format(curDate));

        // Any type other than "51" or "4" shows the bottom container and changes only the type
        // label. resultTv and feedbackTv then keep whatever they held before.
        if (type.equals("51") || type.equals("4")){  //51和4显示审核结果
            bottomView.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);

            // Every mode other than "1", including an empty one, takes the second branch.
            if (mode.equals("1")){  //学生退款
                resultTv.setText("划款给学生（平台将在3个工作日内原路退还）");

                typeTv.setText("平台系统：学生退款成功");
            }else {  //顾问退款
                resultTv.setText("划款给顾问");

                typeTv.setText("平台系统：学生退款失败");
            }
            feedbackTv.setText(remarks);
        }else {
            bottomView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.GONE);

            if (type.equals("6") || type.equals("8")){  //秒问取消
                typeTv.setText("平台系统：秒问取消，退款成功");
            }else if (type.equals("7") || type.equals("9")){  //咨询取消
                typeTv.setText("平台系统：咨询取消，退款成功");
            }else {  //学生退款成功
                typeTv.setText("平台系统：学生退款成功");
            }

        }
    }
}
