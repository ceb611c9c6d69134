/*
 * Three callbacks, each handed the View whose toggle turned on, off or disabled.
 */
package info.belmeza.novice.im.session.avchat;

import android.view.View;

public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
