/*
 * Runs a background thread that takes gifts from the shared queue one at a time, numbers each as
 * the next in its combo and hands it to the top or bottom GiftModule. It registers itself as both
 * modules' fade-out listener. When a slot finishes its exit, the count for that gift drops to
 * zero, so a later send starts again at 1. The count map is touched by this thread and by the
 * fade-out callback, so both use the dispatcher's lock. Call quit to end the loop.
 */
package info.belmeza.novice.live.teacher.gift;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

public class GiftDispatcher extends Thread implements GiftModule.FadeOutListener {
    //顶部信息布局
    private GiftModule topGift;
    //底部信息布局
    private GiftModule bottomGift;

    //不同礼物类的数量Map
    private HashMap<Gift, Integer> map;
    //是否停止调度
    private volatile boolean stop = false;
    //礼物信息队列
    private BlockingQueue<Gift> giftQueue;

    //中断程序
    public void quit() {
        // The flag is set before interrupting so that the catch block in run sees it and leaves
        // the loop; an interrupt without it only drops the gift being placed, and the loop goes
        // on.
        stop = true;
        interrupt();
    }

    public GiftDispatcher(GiftModule top, GiftModule bottom, BlockingQueue<Gift> queue) {
        this.map = new HashMap<>();
        this.topGift = top;
        this.bottomGift = bottom;
        this.giftQueue = queue;

        bottom.setListener(this);//监听底部礼物
        top.setListener(this);//监听顶部礼物
    }

    public void run() {
        int num;
        while (true) {
            try {
                Gift gift = giftQueue.take();
                num = getGiftNum(gift);
                while (true) {
                    GiftModule target = getPositionToShow(num, gift);
                    if (target != null) {
                        target.show(gift, num);
                        // Pauses before taking the next gift, giving the module's handler time to
                        // process this show message first.
                        Thread.sleep(250);
                        break;
                    } else {
                        // No slot can take this gift yet because both are showing other gifts, so
                        // the check is repeated every 500 ms.
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
                if (stop) {
                    break;
                }
            }
        }
    }

    /**
     * 获取当前礼物的数量，若没有该礼物，则插入到map中，
     * 若已经存在该礼物，则取出该礼物原来的数量并将该值+1加入到map中
     */
    private synchronized int getGiftNum(Gift gift) {
        // Example: the first send of A returns 1 and the next two return 2 and 3; after fadeOut(A)
        // stores 0, the next send returns 1.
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

    /**
     * 获取用于展示当前礼物的布局，没有可用布局时返回null
     */
    private GiftModule getPositionToShow(int num, Gift gift) {
        // Bottom is chosen when top isn't holding this gift and bottom is either free or already
        // showing it. Otherwise top is chosen when bottom isn't holding it and top is either free
        // or showing it. Example: top shows A, bottom shows B and C arrives, so both checks fail
        // and null is returned.
        if (!topGift.isTheSameGift(gift)) {//判断顶部的礼物和现在的礼物是否相等
            if (bottomGift.isShowing()) {//判断底部的礼物是否正在显示
                if (bottomGift.isTheSameGift(gift)) {//判断底部的礼物和现在的礼物是否相等
                    return bottomGift;//返回底部礼物
                }
            } else {//底部的礼物没有显示
                return bottomGift;
            }
        }

        if (!bottomGift.isTheSameGift(gift)) {//判断底部礼物和现在是否相等
            if (topGift.isShowing()) {//判断顶部的礼物是否正在显示
                if (topGift.isTheSameGift(gift)) {//判断顶部礼物和现在的礼物是否相等
                    return topGift;//返回顶部礼物
                }
            } else {
                return topGift;
            }
        }

        return null;
    }


    //监听礼物的淡出动画
    @Override
    public synchronized void fadeOut(Gift gift) {
        map.put(gift, 0);//更新map
    }
}
