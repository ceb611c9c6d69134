/*
 * Runs as a background thread that takes gifts from a shared queue and hands each one, with its
 * combo count, to one of two display modules. Counts are kept per gift in a map. When a module's
 * banner finishes sliding out it calls fadeOut, which resets that gift's count so the next send
 * starts again at 1. When neither module can take a gift, the thread polls every 500 ms.
 */
package info.belmeza.novice.live.gift;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

/**
 * 礼物显示调度器, 每个调度器实例只对应上下两个礼物展示控件
 */
public class GiftDispatcher extends Thread implements GiftModule.FadeOutListener {

    private volatile boolean stop = false;

    private HashMap<Gift,Integer> map = new HashMap<>();

    private GiftModule topGift, bottomGift;

    private BlockingQueue<Gift> giftQueue;

    public GiftDispatcher(GiftModule topGift, GiftModule bottomGift, BlockingQueue<Gift> giftQueue){
        this.topGift = topGift;
        this.bottomGift = bottomGift;
        this.giftQueue = giftQueue;
        bottomGift.setListener(this);
        topGift.setListener(this);
    }

    public void quit(){
        // stop is set before the interrupt so the catch in run sees it and returns; an interrupt
        // without it only abandons the current wait and the loop goes on.
        stop = true;
        this.interrupt();
    }

    @Override
    public void run() {
        while(true) {
            try {
                final Gift gift = giftQueue.take();
                int num = getGiftNum(gift);
                while (true) {
                    GiftModule giftModule = getPositionToShow(num, gift);
                    if (giftModule != null) {
                        giftModule.show(gift, num);
                        // A 150 ms pause after each show spaces out consecutive gifts.
                        Thread.sleep(150);
                        break;
                    } else {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
                if (stop) return;
            }
        }
    }

    private synchronized int getGiftNum(Gift gift) {
        // Example: the same gift sent three times gives 1, 2, 3; after fadeOut stores 0, the next
        // send gives 1. Synchronized with fadeOut, which runs on the modules' handler thread.
        int num = 1;
        if (!map.containsKey(gift)) {
            map.put(gift, num);
        } else {
            num = map.get(gift);
            num += 1;
            map.put(gift, num);
        }
        return num;
    }

    private GiftModule getPositionToShow(int num, Gift gift){
        // Bottom is chosen when top does not hold this gift and bottom is idle or already on it;
        // top is chosen the same way with the roles swapped. A module keeps its last gift after
        // fading, so a gift is not placed on one module while the other still holds it. Null means
        // both are busy with other gifts.
        if (!topGift.isTheSameGift(gift) && (!bottomGift.isShowing() || (bottomGift.isShowing() && bottomGift.isTheSameGift(gift)))) {
            //优先显示下面
            return bottomGift;
        } else if (!bottomGift.isTheSameGift(gift) && (!topGift.isShowing() || (topGift.isShowing() && topGift.isTheSameGift(gift)))) {
            return topGift;
        } else {
            return null;
        }
    }

    @Override
    public synchronized void fadeOut(Gift giftType) {
        map.put(giftType, 0);
    }

}
