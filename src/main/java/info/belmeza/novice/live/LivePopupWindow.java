package info.belmeza.novice.live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import info.belmeza.novice.R;

/**
 * 直播收入的说明
 */
public class LivePopupWindow {
    private PopupWindow popupWindow;
    private View anchorView;

    public LivePopupWindow(int width, int height, Context context, View anchorView) {
        this.anchorView = anchorView;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_live_income_hint, null);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.live_income_hint_close).setOnClickListener(dismiss);
        view.setOnClickListener(dismiss);
    }

    public void setPopupWindow() {
        popupWindow.showAtLocation(anchorView.getRootView(), Gravity.CENTER, 0, 0);
    }
}
