/*
 * Builds a hint popup from a layout and shows it centred in the window. A tap on the close button
 * or anywhere on the content dismisses it. Subclasses only choose the layout and the close button
 * id.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import info.belmeza.novice.R;

/**
 * 直播中收到金豆的说明
 */
public class CoinPopupWindow {
    private PopupWindow popupWindow;
    private View anchorView;

    public CoinPopupWindow(int width, int height, Context context, View anchorView) {
        this(width, height, context, anchorView, R.layout.popup_live_coin_hint, R.id.live_coin_hint_close);
    }

    /** A hint of this kind with its own layout and close button. */
    protected CoinPopupWindow(int width, int height, Context context, View anchorView, int layoutId, int closeId) {
        this.anchorView = anchorView;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(view, width, height);
        // Focusable and outside-touchable, together with a background drawable, let a touch
        // outside the popup close it. The ColorDrawable(0) is fully transparent, so it supplies
        // that background without drawing anything.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        view.findViewById(closeId).setOnClickListener(dismiss);
        view.setOnClickListener(dismiss);
    }

    public void setPopupWindow() {
        // The popup is centred on the whole window, not placed beside the anchor; the anchor only
        // supplies the root view.
        popupWindow.showAtLocation(anchorView.getRootView(), Gravity.CENTER, 0, 0);
    }
}
