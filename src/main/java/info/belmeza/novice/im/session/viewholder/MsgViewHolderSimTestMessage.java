/*
 * Shows the text of a SimTestAttachment in a text bubble with black text; layoutDirection runs
 * before the body view is looked up and filled.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.im.session.extension.SimTestAttachment;

public class MsgViewHolderSimTestMessage extends MsgViewHolderText {
    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView)findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);

        // The cast assumes the attachment is a SimTestAttachment; any other type throws
        // ClassCastException.
        final SimTestAttachment attachment = (SimTestAttachment)message.getAttachment();
        bodyTextView.setText(attachment.getMsg());
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
