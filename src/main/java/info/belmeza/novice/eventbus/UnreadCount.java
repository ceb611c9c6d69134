/*
 * Immutable wrapper for one int unread count, supplied to the constructor and read through
 * getUnreadCount.
 */
package info.belmeza.novice.eventbus;

public class UnreadCount {

    private int unreadCount;

    public UnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }
}
