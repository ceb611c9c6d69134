/*
 * A spinner dialog built in code rather than from a layout: a rounded, semi-transparent black box
 * holding a ProgressBar, on a transparent window with no dimming. It cannot be cancelled by the
 * user, so the code that shows it must dismiss it.
 */
package info.belmeza.novice.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import info.belmeza.novice.util.DisplayUtils;

/**
 * 请求进行中的转圈对话框，点外面不关闭
 */
public class CommonLoadingDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks both the Back key and taps outside.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No dimming, so the screen behind stays as it was.
        getDialog().getWindow().setDimAmount(0f);
        int size = DisplayUtils.dip2px(getContext(), 80);
        // The box is 80 and the padding 20 in dip2px units, leaving a 40-unit square for the
        // spinner.
        int pad = DisplayUtils.dip2px(getContext(), 20);
        FrameLayout box = new FrameLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        // Black with alpha 0x99, about 60% opaque.
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(DisplayUtils.dip2px(getContext(), 8));
        box.setBackgroundDrawable(bg);
        box.setPadding(pad, pad, pad, pad);
        box.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        box.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }
}
