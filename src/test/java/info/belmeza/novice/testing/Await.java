package info.belmeza.novice.testing;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work that crosses threads (the backend stand-in answers on its own threads and the app
 * hands the answer back to the main looper), running the main looper while it waits.
 */
public final class Await {
    public interface Condition {
        boolean holds();
    }

    private Await() {
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds. A condition that
     * throws (a view not shown yet, say) doesn't hold yet.
     */
    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException failure = null;
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (RuntimeException e) {
                failure = e;
            }
            if (System.currentTimeMillis() > end) {
                AssertionError error = new AssertionError("condition did not hold within 30 s");
                if (failure != null) {
                    error.initCause(failure);
                }
                throw error;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits, without running the main looper, until the request is sent and a while longer, so that
     * its answer is already queued on the looper when the test's next step runs.
     */
    public static void answerQueued(Condition sent) throws InterruptedException {
        for (int i = 0; i < 3000 && !sent.holds(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
    }
}
