/*
 * Provides a bottom-anchored dialog fragment for picking an interview time for a job and sending
 * it. The job text comes from the two-argument constructor. Tapping the time row opens a date-time
 * picker that writes the chosen minute into timeTv. Tapping send, with a time present, passes type
 * "3" and that time with ":00" appended to the OnDialogClickListener and then closes; with no time
 * it only shows a toast. The listener is set through setOnDialogClickListener.
 */
package info.belmeza.novice.view.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * The lint check is suppressed because the job is passed through a constructor instead of an
 * arguments Bundle. That is also why a recreated instance has no job.
 */
@SuppressLint("ValidFragment")
public class InviteDialog extends DialogFragment {
    private String job;
    private Context context;
    private OnDialogClickListener onDialogClickListener;
    /**
     * The no-argument constructor is what the fragment framework uses to recreate the dialog. Such
     * an instance has a null job and dismisses itself in onCreate.
     */
    public InviteDialog() {
    }

    public InviteDialog(Context context, String job) {
        this.context = context;
        this.job = job;
    }



    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists by then. The window is stretched
        // to the full screen width in pixels, keeps its current height attribute and is pinned to
        // the bottom.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.listDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ChooseDialog);
        setCancelable(true);
        if (savedInstanceState != null) {
            // Recreated by the system: the job and the listener are gone, so it closes.
            dismiss();
        }
    }


    private TextView jobTv;
    private TextView sendTv;
    private TextView timeTv;
    private RelativeLayout timeLayout;

    /**
    * @description 返回view，关联控件
    */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed before the content view is inflated and set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_invite, container, false);
        jobTv = v.findViewById(R.id.job);
        sendTv = v.findViewById(R.id.send);
        timeTv = v.findViewById(R.id.time);
        timeLayout = v.findViewById(R.id.timeLayout);
        jobTv.setText(job);

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes "yyyy-MM-dd HH:mm", and appending ":00" turns it into
                // "yyyy-MM-dd HH:mm:ss" before it is handed to the listener.
                if (!TextUtils.isEmpty(timeTv.getText().toString())){
                    if (null != onDialogClickListener) {
                        onDialogClickListener.onItemClickListener("3",timeTv.getText().toString()+":00");
                    }
                    // The dialog closes after any valid send, even when no listener is set.
                    dismiss();
                }else ToastUtil.show("面试时间未选择");
            }
        });

        return v;
    }


    private TimePickerView pvTime;
    private void showTimeDialog()
    {
        // The picker's range starts at the current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based, so 11 is December: the end of 2020 or of next year,
        // whichever is later.
        endDate.set(Math.max(2020, startDate.get(Calendar.YEAR) + 1), 11, 31);
        // pvTime is assigned before any picker callback can run, so the change listener below can
        // reset it.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked Date is formatted to minute precision. Seconds are not shown on the
                // wheels, so none are kept.
                timeTv.setText(DateTimeHelper.parseLongToDate(date.getTime(),"yyyy-MM-dd HH:mm"));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // If the wheels land on a moment earlier than now, the picker is moved back to the
                // current time.
                if (TimeUtils.date2Millis(date) < System.currentTimeMillis()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    pvTime.setDate(calendar);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setRangDate(startDate,endDate)
                .setContentTextSize(15)
                .setSubCalSize(15)
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)
                .build();
        XiaobaiHelper.setBottomDialog(pvTime);
        pvTime.show();
    }


    /**
     * type is always "3" and time has the form "yyyy-MM-dd HH:mm:ss" when this dialog calls it.
     */
    public interface OnDialogClickListener {

        /**
         * 获取邀请面试的类型和时间
         */
        public void onItemClickListener(String type, String time);

    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
