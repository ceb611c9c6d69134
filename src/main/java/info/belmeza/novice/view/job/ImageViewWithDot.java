/*
 * An image view that can draw a filled red circle near its top-right corner, on top of the image.
 * setShowDot stores the flag and calls invalidate to trigger a redraw.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewWithDot extends AppCompatImageView {


    private boolean showDot = false;    //是否显示小红点



    public ImageViewWithDot(Context context) {
        super(context);
    }
    public ImageViewWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ImageViewWithDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }
    public void setShowDot(boolean show){

        showDot = show;
        invalidate();

    }

    @Override
    protected  void onDraw(Canvas canvas){
        // The image is drawn first, so the dot stays on top of it.
        super.onDraw(canvas);
        if (showDot){
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // The center sits one fifth of the width in from the right and a quarter of the height
            // down. For a 100x80 view that is (80, 20), and the radius is a fixed 12 px whatever
            // the screen density.
            int cx = getWidth()-getWidth()/5;
            int cy = getHeight()/4;

            canvas.drawCircle(cx, cy, 12, paint);
        }
    }


}
