/*
 * Shows a fixed approval notice in a text bubble and ignores the message content; layoutDirection
 * runs first, then the body text is forced to black and replaced.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import info.belmeza.novice.R;

public class MsgViewHolderPassMessage extends MsgViewHolderText {
    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView)findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setText("小秘书提醒：您的认证资料已通过审核，恭喜您成为启程精英顾问团队的一员~");
    }
}
