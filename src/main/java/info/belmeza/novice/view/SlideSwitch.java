/*
 * Draws a switch as a rounded track (the view's background) holding a round white knob child;
 * state is shown by the track colour and by moving the knob's gravity from left to right, with no
 * animation. Touches are read only at down and up: a finger moved further than the touch slop
 * counts as a drag toward that side, anything shorter as a click that toggles. Every user change
 * passes through slideTo, which skips a move to the current state and otherwise calls setState and
 * then the listener.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * On/off switch with a knob that slides across a track. A tap flips it and a drag moves it to the
 * side dragged to; either way the listener hears open() or slideClose(). While not slideable the
 * user can't move it. setState moves it from code and tells no listener.
 */
public class SlideSwitch extends FrameLayout {

    public interface SlideListener {
        void open();

        void slideClose();
    }

    /**
     * Track colours for the on and off states.
     */
    private static final int COLOR_OPEN = Color.parseColor("#FEB738");
    private static final int COLOR_CLOSE = Color.parseColor("#CFCFCF");

    private final View knob;
    private final GradientDrawable track;
    /**
     * Platform distance in pixels a finger must travel between down and up before the gesture
     * counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private SlideListener listener;
    private boolean isOpen;
    private boolean slideable = true;
    private float downX;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Knob is 26dp; with 2dp padding on each side it fits the 30dp minimum height exactly.
        int size = dp(26);
        setMinimumWidth(dp(52));
        setMinimumHeight(dp(30));
        setPadding(dp(2), dp(2), dp(2), dp(2));

        track = new GradientDrawable();
        track.setCornerRadius(dp(15));
        setBackgroundDrawable(track);

        knob = new View(context);
        GradientDrawable knobShape = new GradientDrawable();
        knobShape.setShape(GradientDrawable.OVAL);
        knobShape.setColor(Color.WHITE);
        knob.setBackgroundDrawable(knobShape);
        addView(knob, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        setClickable(true);
        // isOpen starts false, so a new switch shows the grey track with the knob on the left.
        showState();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setState(boolean open) {
        isOpen = open;
        showState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not slideable every touch is still consumed, so it neither changes the switch nor
        // reaches the parent.
        if (!slideable) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Only the down and up positions matter; the knob does not follow the finger.
                // Example: slop 16px, down at x=10, up at x=40 gives dx=30, a drag to the right,
                // so slideTo(true).
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    slideTo(dx > 0);
                } else {
                    // A short tap goes through performClick so click listeners and accessibility
                    // see it as a click.
                    performClick();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Runs any OnClickListener before the toggle.
        super.performClick();
        // Checked again because performClick can also be called from code or by accessibility
        // services, bypassing onTouchEvent.
        if (slideable) {
            slideTo(!isOpen);
        }
        return true;
    }

    private void slideTo(boolean open) {
        // Dragging toward the side already shown does nothing and fires no callback.
        if (open == isOpen) {
            return;
        }
        setState(open);
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.slideClose();
            }
        }
    }

    private void showState() {
        track.setColor(isOpen ? COLOR_OPEN : COLOR_CLOSE);
        LayoutParams params = (LayoutParams) knob.getLayoutParams();
        // The knob moves by switching its FrameLayout gravity, then setLayoutParams triggers a new
        // layout.
        params.gravity = Gravity.CENTER_VERTICAL | (isOpen ? Gravity.RIGHT : Gravity.LEFT);
        knob.setLayoutParams(params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
