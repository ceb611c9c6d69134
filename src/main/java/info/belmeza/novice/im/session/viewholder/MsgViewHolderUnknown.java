/*
 * Fallback holder that shows the static unknown-message layout; inflate and bind do nothing, so no
 * message data reaches the view.
 */
package info.belmeza.novice.im.session.viewholder;

import info.belmeza.novice.R;

public class MsgViewHolderUnknown extends MsgViewHolderBase {



    /**
     * ****************************** 继承方法 ***************************
     */

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
