/*
 * Shows a fixed welcome text with two links. One opens the form for the user's own profile, and
 * the other opens the teacher poster screen. Both spans share the same blue underlined style and
 * are attached by character offset before the text is set on the view.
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

import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillMyInfoActivity;
import info.belmeza.novice.activity.TeacherPosterActivity;

public class MsgViewHolderFirstMessage extends MsgViewHolderText {

    @Override
    protected  void bindContentView() {
        layoutDirection();


        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setText("");

        SpannableString spStr = new SpannableString("欢迎加入职点迷津！请先完善个人资料，这是获得求职帮助的第一步~成为顾问需先完成认证哦~");
        // Offsets 13 to 17 cover the four characters meaning personal information in the welcome
        // text, so changing its wording means recounting both spans.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                FillMyInfoActivity.start(context);
            }
        }, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 39 to 41 cover the two characters meaning certification.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                TeacherPosterActivity.start(context);
            }
        }, 39, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyTextView.setText(spStr);
        // Without LinkMovementMethod the spans would draw as links but ignore taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
