/*
 * Holds the default settings for a floating-text effect: it moves from Y offset 0 to DISTANCE
 * while fading alpha from 1 to 0 over DURATION.
 */
package info.belmeza.novice.view.goodView;

import android.graphics.Color;

public interface IGoodView {
    public static final int DISTANCE = 60;
    public static final int DURATION = 800;
    public static final String TEXT = "";
    public static final int TEXT_COLOR = Color.BLACK;
    public static final int TEXT_SIZE = 16;
    public static final int TO_Y_DELTA = DISTANCE;
    public static final int FROM_Y_DELTA = 0;
    public static final float FROM_ALPHA = 1.0f;
    public static final float TO_ALPHA = 0.0f;
}
