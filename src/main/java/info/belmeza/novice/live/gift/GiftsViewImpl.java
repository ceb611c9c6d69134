/*
 * Builds the two gift modules from the top and bottom layouts and links them to a dispatcher
 * through an unbounded queue. The dispatcher thread starts at construction. add only enqueues; the
 * dispatcher decides which banner shows each gift and when.
 */
package info.belmeza.novice.live.gift;

import android.content.Context;
import android.view.View;

import info.belmeza.novice.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftsViewImpl implements GiftsView {

    private Context context;
    private View root;
    private GiftModule topGift, bottomGift;

    private GiftDispatcher dispatcher;

    private BlockingQueue<Gift> giftQueue;

    public GiftsViewImpl(Context context, View root) {
        this.context = context;
        this.root = root;
        View topGiftLayout = root.findViewById(R.id.gift_view_layout1);
        View bottomGiftLayout = root.findViewById(R.id.gift_view_layout2);
        topGift = new GiftModule(context, topGiftLayout);
        bottomGift = new GiftModule(context, bottomGiftLayout);
        giftQueue = new LinkedBlockingQueue<>();
        dispatcher = new GiftDispatcher(topGift, bottomGift, giftQueue);
        dispatcher.start();
    }

    @Override
    public void add(Gift gift) {
        // The queue is unbounded, so offer does not block the calling thread.
        giftQueue.offer(gift);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void realease() {
        // Stops the dispatcher thread before the modules are released.
        dispatcher.quit();
        topGift.realease();
        bottomGift.realease();
    }
}
