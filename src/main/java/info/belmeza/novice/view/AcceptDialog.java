/*
 * A confirmation sheet anchored to the bottom of the screen, built as a DialogFragment with a yes
 * button and a no button. onCreate applies the ChooseDialog style. onCreateView inflates the
 * layout and wires each button to call the matching listener method and then dismiss. onStart
 * stretches the window to the full screen width at the bottom, with a light dim behind it. Both
 * buttons share the one listener given through setListener.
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
import android.view.WindowManager;
import android.widget.TextView;

import info.belmeza.novice.R;

public class AcceptDialog extends DialogFragment {
    private TextView noTv;

    private OnChooseClickListener listener;
    private TextView yesTv;
    private String content;

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the display size from the hosting activity so the window can span its full width,
        // while the height keeps whatever the window attributes already hold.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.BOTTOM);
        // A dimAmount of 0.1 darkens the content behind only slightly. FLAG_DIM_BEHIND is OR-ed in
        // so the existing flags are kept, and setAttributes applies the change.
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.dimAmount = 0.1f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(windowParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ChooseDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content is added, so this
        // runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_isaccept, container, false);
        yesTv = (TextView) v.findViewById(R.id.yes);
        noTv = (TextView)v.findViewById(R.id.no);

        // Each button notifies the listener first and then closes the dialog. The listener is
        // called without a check, so setListener has to be called before either button is tapped.
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick();
                dismiss();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick();
                dismiss();
            }
        });
        return v;
    }


    public interface OnChooseClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
