/*
 * Loading dialog with a transparent window that shows one line of text. The text is kept in a
 * field set before show, written to the saved state and read back when the view is rebuilt, so it
 * survives recreation.
 */
package info.belmeza.novice.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import info.belmeza.novice.R;

/**
 * 带文字的加载框。setLoadingText 在 show 之前调用。
 */
public class CustomTextLoading extends DialogFragment {

    private String loadingText;

    public void setLoadingText(String loadingText) {
        // The value is only stored here; onCreateView reads it, so a call made after the view
        // exists doesn't change the text shown.
        this.loadingText = loadingText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own content visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.view_custom_text_loading, container, false);
        TextView textTv = (TextView) v.findViewById(R.id.loading_text);
        if (savedInstanceState != null) {
            // After recreation the field starts out null, so the saved value is restored before
            // use; a null text shows an empty TextView.
            loadingText = savedInstanceState.getString("loadingText");
        }
        textTv.setText(loadingText);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads.
        outState.putString("loadingText", loadingText);
    }
}
