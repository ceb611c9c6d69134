/*
 * Lists activity lifecycle events, from creation through destruction, in lifecycle order.
 */
package info.belmeza.novice.util.rxlifecycle.android;

public enum ActivityEvent {

    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
