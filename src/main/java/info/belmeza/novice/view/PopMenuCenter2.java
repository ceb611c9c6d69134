package info.belmeza.novice.view;

import android.content.Context;

/**
 * Drop-down menu of centred text items shown under an anchor, such as a title-bar menu icon.
 * Tapping an item closes the menu and hands its position to the listener.
 */
public class PopMenuCenter2 extends PopMenuCenter {

    public PopMenuCenter2(Context context) {
        super(context);
    }
}
