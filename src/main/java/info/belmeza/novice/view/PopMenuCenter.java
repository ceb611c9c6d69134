package info.belmeza.novice.view;

import android.content.Context;
import android.view.Gravity;

/**
 * Drop-down menu of centred text items shown under an anchor, such as a title-bar switch.
 * Tapping an item closes the menu and hands its position to the listener.
 */
public class PopMenuCenter extends PopMenu {

    public PopMenuCenter(Context context) {
        super(context);
    }

    @Override
    protected int itemGravity() {
        return Gravity.CENTER;
    }
}
