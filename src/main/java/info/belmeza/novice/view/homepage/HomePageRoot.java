/*
 * A root layout that turns the first two finger-down touches into hint callbacks while the
 * first_time_hint_1.7 preference is false. The first ACTION_DOWN calls onFirstClick and the second
 * calls onSecondClick, and each of these events is consumed. The count field carries the current
 * step from one event to the next.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import info.belmeza.novice.util.Preferences;

public class HomePageRoot extends RelativeLayout {

    private HomePageRootLintener listener;
    /**
     * The number of hint steps already reported. It only increases, so once it reaches 2 no
     * further callbacks are made.
     */
    private int count;


    public void setListener(HomePageRootLintener listener) {
        this.listener = listener;
    }


    public interface HomePageRootLintener {
        void onFirstClick();

        void onSecondClick();
    }


    public HomePageRoot(Context context) {
        super(context);
    }

    public HomePageRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!Preferences.getBoolean("first_time_hint_1.7")) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without a listener the counter does not advance, so the hint steps only
                    // start after setListener has been called.
                    if (listener != null && count == 0) {
                        listener.onFirstClick();
                        count++;
                        return true;
                    } else if (listener != null && count == 1) {
                        listener.onSecondClick();
                        count++;
                        return true;
                    }
                    break;
            }
            return false;
        } else {
            return false;
        }
    }
}
