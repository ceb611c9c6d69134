/*
 * Reuses the text-message bubble to show a live Q&A notice followed by a blue call to action, and
 * makes the whole text open the live session. The message is styled black and the appended suffix
 * blue, both at 16dp. A tap passes the attachment's live style, live code and consultant code to
 * LiveHelper.start.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.im.session.extension.LiveAnswerAttachment;
import info.belmeza.novice.util.LiveHelper;

/**
 * 消息详情:直播问答消息
 */
public class MsgViewHolderLiveAnswerMessage extends MsgViewHolderText {
    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);
        final LiveAnswerAttachment attachment = (LiveAnswerAttachment) message.getAttachment();
        // The suffix ", 点击查看>" is seven characters, which is why the second pair of spans runs
        // from the message length to length plus 7. For a message "Hi" the black span covers 0 to
        // 2 and the blue span covers 2 to 9.
        SpannableString msp1=new SpannableString(attachment.getMsg()+", 点击查看>");
        msp1.setSpan(new AbsoluteSizeSpan(16, true), 0, attachment.getMsg().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, attachment.getMsg().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new AbsoluteSizeSpan(16, true), attachment.getMsg().length(), attachment.getMsg().length()+7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(Color.BLUE), attachment.getMsg().length(), attachment.getMsg().length()+7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyTextView.setText(msp1);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveHelper.start(context, attachment.getLiveStyle(), attachment.getLiveCode(), attachment.getConsultantCode());
            }
        });
    }
}
