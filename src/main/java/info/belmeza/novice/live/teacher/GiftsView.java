/*
 * Contract for a view that takes Gift items through add and can be shown, hidden and released.
 */
package info.belmeza.novice.live.teacher;

import info.belmeza.novice.live.teacher.gift.Gift;

public interface GiftsView {
    public void add(Gift gift);
    public void show();
    public void realease();
    public void hide();
}
