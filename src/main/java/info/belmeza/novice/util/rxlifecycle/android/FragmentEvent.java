/*
 * Lists fragment lifecycle events, from attach through detach, in lifecycle order.
 */
package info.belmeza.novice.util.rxlifecycle.android;

public enum FragmentEvent {

    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
