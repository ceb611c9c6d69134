/*
 * A text view that can paint a red badge dot near its upper right corner; setShowDot switches the
 * dot on or off and requests a redraw.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewWithDot extends AppCompatTextView {

    private boolean showDot = false;

    public TextViewWithDot(Context context) {
        super(context);
    }

    public TextViewWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowDot(boolean show) {
        showDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDot) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // The dot's centre is one fifth of the width in from the right edge and one quarter of
            // the height down, with a radius of 12 pixels; a 100×40 view puts it at (80, 10).
            int x = this.getWidth() - (this.getWidth() / 5);
            int y = (this.getHeight() / 4);
            canvas.drawCircle(x, y, 12, paint);
        }
        // The dot is drawn before super, so the text is painted over it.
        super.onDraw(canvas);
    }
}
