/*
 * Operations a gift overlay offers: show, hide, queue a gift, release.
 */
package info.belmeza.novice.live.teacher.gift;

public interface GiftsView {

    //显示礼物
     void show();

    //隐藏礼物
     void hide();

     void add(Gift gift);

     void realease();

}
