/*
 * Operations a host screen uses to feed and release a gift display.
 */
package info.belmeza.novice.live.gift;

public interface GiftsView {

    public void show();

    public void hide();

    public void add(Gift gift);

    public void realease();

}
