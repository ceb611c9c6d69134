/*
 * Shows a failure message whose text comes from the attachment's reason, with part of it turned
 * into a blue underlined link. Tapping the link shows a toast when the app is in teacher mode and
 * otherwise opens the teacher-info form. LinkMovementMethod is set last so the span receives
 * clicks.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.FillTeacherInfoActivity;
import info.belmeza.novice.im.session.extension.FailMessageAttachment;
import info.belmeza.novice.util.ToastUtil;

public class MsgViewHolderFailMessage extends MsgViewHolderText {

    @Override
    protected  void bindContentView() {
        layoutDirection();

        FailMessageAttachment attachment = (FailMessageAttachment) message.getAttachment();

        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);
        // Clearing first and then appending leaves the view holding only this message's reason.
        bodyTextView.setText("");

        SpannableString spStr = new SpannableString(attachment.getReason());
        // The link covers characters 6 to 9 of the reason at fixed offsets. The reason must
        // therefore be at least 10 characters long, or setSpan throws IndexOutOfBoundsException.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if(MyApplication.getApp().isTeacherCode()) {
                    ToastUtil.show("你已经成为顾问了哦");
                } else {
                    FillTeacherInfoActivity.start(context);
                }
            }
        }, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        bodyTextView.append(spStr);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
