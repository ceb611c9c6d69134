package info.belmeza.novice.live.teacher.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import info.belmeza.novice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The likes of an on-site live: each call sends one bubble from the bottom of the view up to its
 * top, where it fades out.
 */
public class BubbleView extends FrameLayout {
    private static final long DURATION = 3000;
    private final List<Drawable> drawableList = new ArrayList<>();
    private final Random random = new Random();

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDrawableList() {
        drawableList.clear();
        drawableList.add(getResources().getDrawable(R.drawable.live_like));
        drawableList.add(getResources().getDrawable(R.drawable.zanhuang));
        drawableList.add(getResources().getDrawable(R.drawable.xingxing5));
    }

    /** Sends one bubble up through a view of this width and height. */
    public void startAnimation(int width, int height) {
        if (drawableList.isEmpty()) {
            return;
        }
        final ImageView bubble = new ImageView(getContext());
        bubble.setImageDrawable(drawableList.get(random.nextInt(drawableList.size())));
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        bubble.animate()
                .translationY(-height)
                .translationX((random.nextFloat() - 0.5f) * width / 2)
                .alpha(0f)
                .setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(bubble);
                    }
                });
    }
}
