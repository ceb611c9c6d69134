/*
 * The gold-bean page's cash-out hint: a CoinPopupWindow with its own layout and close button,
 * shown centred over the anchor's root view.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.view.View;

import info.belmeza.novice.R;

/**
 * 金豆页的兑现说明
 */
public class CoinHintPopupWindow extends CoinPopupWindow {

    public CoinHintPopupWindow(int width, int height, Context context, View anchorView) {
        super(width, height, context, anchorView, R.layout.popup_coin_hint, R.id.coin_hint_close);
    }
}
