/*
 * Draws a TextViewWithDot into a bitmap with the dot on and then off, and checks the colour at one
 * point where the dot should be red.
 */
package info.belmeza.novice.view.job;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Native graphics give real pixels, and the plain Application keeps the app's own application
 * class from starting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class TextViewWithDotTest {

    private static int pixelAtDot(boolean show) {
        TextViewWithDot view = new TextViewWithDot(RuntimeEnvironment.getApplication());
        view.setShowDot(show);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 80);
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples the pixel at x 160, y 20 of the 200 by 80 bitmap; an exact opaque red is
        // expected only when the dot is shown.
        return bitmap.getPixel(160, 20);
    }

    @Test
    public void unreadDotIsDrawnOnlyWhenShown() {
        assertEquals(Color.RED, pixelAtDot(true));
        assertNotEquals(Color.RED, pixelAtDot(false));
    }
}
