/*
 * A transparent, pass-through popup whose only content is an image: setImage chooses the picture
 * and show places the popup one view-height above the target's on-screen position. show then runs
 * a combined upward move and fade on the image and dismisses the popup when that animation ends.
 * Calling show while the mark is still visible dismisses it first, so each instance has at most
 * one mark on screen.
 */
package info.belmeza.novice.view.goodView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The "liked" mark: shows an image over the tapped view that floats up by DISTANCE and fades out
 * in DURATION ms.
 */
public class GoodView extends PopupWindow implements IGoodView {
    private final ImageView imageView;

    public GoodView(Context context) {
        super(context);
        imageView = new ImageView(context);
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A zero-colour drawable gives a transparent background; non-focusable and non-touchable,
        // the popup takes neither focus nor touches from the screen below.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setTouchable(false);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /** Shows the mark just above {@code v}, then lets it float away. */
    public void show(View v) {
        if (isShowing()) {
            dismiss();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - v.getHeight());

        // With true, the set's interpolator is shared, and the duration set on the set applies to
        // both the move and the fade.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -TO_Y_DELTA));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(set);
    }
}
