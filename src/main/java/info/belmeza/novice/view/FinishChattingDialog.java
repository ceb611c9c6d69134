/*
 * Shows a centred confirmation dialog with a checkbox-style toggle, and reports the user's choice
 * through OnChooseClickListener. The caller sets the listener before showing the dialog.
 * onCreateView inflates the layout and wires three click handlers that share the isReward flag.
 * onStart then sizes the window once it exists. Confirm passes the current flag to the listener,
 * cancel reports a plain negative click, and both close the dialog.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

/**
 * desc   : 是否发红包
 *
 */
public class FinishChattingDialog extends DialogFragment {

    private TextView confirmTv, cancelTv;
    private RelativeLayout chooseLayout;
    private ImageView chooseIv;
    private OnChooseClickListener listener;
    /**
     * Starts unchecked on every new instance and is flipped only by taps on chooseLayout; confirm
     * reads it at click time.
     */
    private boolean isReward = false;

    public FinishChattingDialog() {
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
        // Makes the window the screen width minus 40dp and keeps its current height. If dip2px
        // turns 40dp into 120px on a 1080px-wide screen, the dialog is 960px wide.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 40), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, because a window feature cannot be
        // requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_ismoney_dialog_layout, container, false);
        confirmTv = (TextView) v.findViewById(R.id.comfirm);
        cancelTv = (TextView) v.findViewById(R.id.cancel);
        chooseLayout = (RelativeLayout) v.findViewById(R.id.check_layout);
        chooseIv = (ImageView) v.findViewById(R.id.check);



        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon so that the image always matches the
                // value confirm will report.
                if(isReward ){
                    isReward = false;
                    chooseIv.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                }else{
                    isReward = true;
                    chooseIv.setImageDrawable(getResources().getDrawable(R.drawable.register_checked));

                }

            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @
                    Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPositiveClick(isReward);
                }
                // Allowing state loss lets the dialog close even if the host's state has already
                // been saved.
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

    /**
     * Receives exactly one callback per button press; no callback fires if the dialog is dismissed
     * another way.
     */
    public interface OnChooseClickListener {
        void onPositiveClick(boolean isReward);
        void onNegativeClick();
    }


}
