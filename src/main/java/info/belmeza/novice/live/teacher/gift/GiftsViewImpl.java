/*
 * Builds the two gift slots from the top and bottom parts of the given layout and links them to a
 * shared queue. It starts a GiftDispatcher thread during construction, so gifts can be added right
 * away. add only queues a gift; placement and animation happen later on the dispatcher and handler
 * threads.
 */
package info.belmeza.novice.live.teacher.gift;

import android.content.Context;
import android.view.View;

import info.belmeza.novice.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftsViewImpl implements GiftsView {
    private Context context;
    //整体的布局
    private View root;

    private BlockingQueue<Gift> giftQueue;
    private GiftModule topGift;
    private GiftModule bottomGift;
    private GiftDispatcher dispatcher;


    public GiftsViewImpl(Context ctx, View v) {
        this.context = ctx;
        this.root = v;

        //获取布局中顶部显示礼物的部分
        View topGiftView = root.findViewById(R.id.gift_view_layout1);
        //获取布局中底部显示礼物的部分
        View bottomGiftView = root.findViewById(R.id.gift_view_layout2);
        //实例化顶部礼物类
        topGift = new GiftModule(ctx, topGiftView);
        //实例化底部礼物类
        bottomGift = new GiftModule(ctx, bottomGiftView);

        //实例化阻塞队列
        giftQueue = new LinkedBlockingQueue<>();
        // The dispatcher registers itself as listener on both modules, so their fade-outs reset
        // its combo counts.
        dispatcher = new GiftDispatcher(topGift, bottomGift, giftQueue);//实例化礼物调度器，并将顶部布局，底部布局与阻塞队列加入其中
        dispatcher.start();//调度器开始工作
    }

    public void show() {

    }

    public void hide() {

    }

    @Override
    public void add(Gift gift) {
        // The no-argument LinkedBlockingQueue has no practical capacity limit, so offer does not
        // block the caller.
        giftQueue.offer(gift);//将gift加入到gift的队列中
    }

    @Override
    public void realease() {
        // Ends the dispatcher thread, and gifts still in the queue are then never shown.
        dispatcher.quit();//调度器退出
        topGift.realease();//释放顶部布局
        bottomGift.realease();
    }

}
