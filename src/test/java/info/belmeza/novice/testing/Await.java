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

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition did not hold within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
