/*
 * Builds a full-screen progress dialog from the dialog_progress layout, with caller-supplied text
 * and a cancel listener. The dialog is returned unshown, so the caller must call show() and later
 * dismiss().
 */
package com.belmeza.novice.commonbase.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeza.novice.commonbase.R;

public class DialogUtils {

    public static Dialog createProgressDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
        return createProgressDialog(context, "", onCancelListener);
    }

    /**
     * 加载进度
     *
     * @param info    提示语
     */
    public static Dialog createProgressDialog(Context context, String info, DialogInterface.OnCancelListener onCancelListener) {
        Dialog progressDialog = new Dialog(context, R.style.ProgressDialog);
        // -1 is MATCH_PARENT for both width and height. These parameters are needed because
        // inflating with a null root discards the layout's own root parameters.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView progressText = (TextView) view.findViewById(R.id.comm_progress_text);
        progressText.setText(info);

        progressDialog.addContentView(view, layoutParams);
        // Touching outside never cancels the dialog. The back key still can, because the dialog
        // stays cancelable, and that fires onCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(onCancelListener);
        return progressDialog;
    }
}
