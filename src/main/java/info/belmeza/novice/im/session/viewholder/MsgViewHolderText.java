/*
 * Builds the text row of a chat list. bindContentView pads the body on the tail side, colours the
 * text by direction, renders emoji codes as image spans through MoonUtil and lets clickable spans
 * take taps; getDisplayText is the hook for which text is shown.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;

import info.belmeza.novice.R;
import info.belmeza.novice.im.NimUIKit;

/**
 * 文本消息：表情转成图片，链接可点击
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Received messages get black text and sent ones white.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod passes taps in the body on to any clickable spans it holds.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The bubble's tail side gets the wider padding.
     */
    protected void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            // Received rows get 15dp on the left, 10dp on the right and 8dp above and below; sent
            // rows below use the mirror image.
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    protected String getDisplayText() {
        // Subclasses override this to show something other than the raw message content.
        return message.getContent();
    }
}
