/*
 * Drives a real PullToRefreshListView with synthetic touch gestures and records which refresh
 * callback each pull fires. Each test builds its view through list(), which sets the mode and
 * listener and gives the view a size. The test then drags and checks the recorded calls and the
 * refreshing state; a new refresh needs onRefreshComplete() first.
 */
package info.belmeza.novice.util.ptr;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paged lists reload on a pull down and load the next page on a pull up, as far as their
 * mode allows.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Callback names in the order they fired; JUnit makes a new instance for each test method, so
     * each test starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshListView list(PullToRefreshBase.Mode mode) {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        view.setMode(mode);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // Measures and lays out at 480 by 800 so the view has a size before any drag.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** A finger dragged over the list from fromY to toY, as a pull. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up, 10 ms apart; for a drag from 100 to 600 the moves reach 225 and
        // then 600.
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 4, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0),
                MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0)};
        for (MotionEvent e : events) {
            view.dispatchTouchEvent(e);
        }
        // Runs work the gesture posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullsStartTheRefreshOfTheirEndUntilItIsComplete() {
        PullToRefreshListView view = list(PullToRefreshBase.Mode.BOTH);
        // The finger moves down from 100 to 600, a pull from the start of the list.
        drag(view, 100, 600);
        assertEquals("[down]", calls.toString());
        assertTrue(view.isRefreshing());
        // no second refresh while one runs
        drag(view, 100, 600);
        assertEquals(1, calls.size());

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        // The finger moves up, a pull from the end, which BOTH allows.
        drag(view, 700, 100);
        assertEquals("[down, up]", calls.toString());

        view.onRefreshComplete();
        // a short pull springs back without a refresh
        drag(view, 100, 160);
        assertEquals(2, calls.size());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void theModeLimitsWhichPullsRefresh() {
        PullToRefreshListView view = list(PullToRefreshBase.Mode.PULL_FROM_START);
        // PULL_FROM_START ignores a pull from the end, and DISABLED then ignores the pull down as
        // well.
        drag(view, 700, 100);
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 100, 600);
        assertTrue(calls.isEmpty());
        assertEquals(PullToRefreshBase.Mode.DISABLED, view.getMode());
    }
}
