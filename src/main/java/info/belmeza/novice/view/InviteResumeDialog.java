/*
 * Shows a centred dialog that presents one job's title, city and salary and asks the user to
 * confirm or decline an invitation. The caller supplies the job through setJob and the listener
 * through setListener before the view is built. onCreateView fills the text fields from that job
 * and wires both buttons. onStart then sizes the window. Confirm hands the same job object back to
 * the listener, cancel reports a negative click, and both close the dialog.
 */
package info.belmeza.novice.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.XiaobaiHelper;

/**
 * desc   : 邀请投递简历
 *
 */
public class InviteResumeDialog extends DialogFragment {

    private TextView confirmTv, cancelTv;
    private TextView positionNameTv;
    private TextView cityTv;
    private TextView salaryTv;
    private OnChooseClickListener listener;
    /**
     * Must be set through setJob before the view is created; when it is missing, onCreateView
     * closes the dialog.
     */
    private JobListInfoData job;
    public InviteResumeDialog() {
    }

    public void setJob(JobListInfoData job){
        this.job = job;
    }

    /**
     * 设置监听事件
     */
    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置Dialog的长宽
        Window window = getDialog().getWindow();
        // The window is the screen width minus 40dp wide and keeps its current height, centred on
        // screen.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 40), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the dialog's content is set, as window features require.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_invite_resume_dialog_layout, container, false);
        confirmTv = (TextView) v.findViewById(R.id.comfirm);
        cancelTv = (TextView) v.findViewById(R.id.cancel);
        positionNameTv =  (TextView) v.findViewById(R.id.position_name);
        cityTv =  (TextView) v.findViewById(R.id.city_name);
        salaryTv =  (TextView) v.findViewById(R.id.salary);
        if (job != null) {
            positionNameTv.setText(job.getPosName());
            cityTv.setText(job.getWorkCity());
            // The helper receives the maximum first and the minimum second and builds the
            // displayed salary range from them.
            salaryTv.setText(XiaobaiHelper.getSalaryString(job.getMaxSalary(), job.getMinSalary()));
        } else {
            // The click handlers below are still attached even when the dialog is being closed
            // here.
            dismissAllowingStateLoss();
        }



        confirmTv.setOnClickListener(new View.OnClickListener() {
            @
                    Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes back the object given to setJob, so the caller can tell which job was
                    // confirmed without any lookup.
                    listener.onPositiveClick(job);
                }
                // Closes even if the host's state is already saved, so a late click cannot fail on
                // a state check.
                dismissAllowingStateLoss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismissAllowingStateLoss();
            }
        });

        return v;
    }

    public interface OnChooseClickListener {
        void onPositiveClick(JobListInfoData job);
        void onNegativeClick();
    }


}
