/*
 * The live-income hint: a CoinPopupWindow with its own layout and close button, shown centred over
 * the anchor's root view.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.view.View;

import info.belmeza.novice.R;

/**
 * 直播收入的说明
 */
public class LivePopupWindow extends CoinPopupWindow {

    public LivePopupWindow(int width, int height, Context context, View anchorView) {
        super(width, height, context, anchorView, R.layout.popup_live_income_hint, R.id.live_income_hint_close);
    }
}
