/*
 * Holds two custom permission names as string constants.
 */
package info.belmeza.novice;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "info.belmeza.novice.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "info.belmeza.novice.permission.RECEIVE_MSG";
    }
}
