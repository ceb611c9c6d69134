/*
 * Renders a shared-content message from a StuffAttachment as text followed by a blue underlined
 * link label. A tap anywhere on the text view goes to a screen chosen by the attachment's scene
 * code. The scene string is compared against the ten constants below, and the matching branch
 * starts that scene's screen with the relevant id from the attachment. A null or unmatched scene
 * starts nothing.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.WebSDSActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.simtest.SimTestDetailActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.im.session.extension.StuffAttachment;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

public class MsgViewHolderStuffMessage extends MsgViewHolderText {
    /**
     * Scene codes are compared as strings with equals, so the attachment's scene must match
     * exactly: "34" matches, but "034" or " 34" does not.
     */
    private static final String LIVE_DETAIL = "34";
    private static final String POSITION = "40";
    private static final String TEACHER = "41";
    private static final String QUESTION = "42";
    private static final String ANSWER = "43";
    private static final String ARTICLE = "44";
    private static final String WEB = "45";
    private static final String ZHUANTI = "46";
    private static final String SDS = "47";
    private static final String SIMTEST_DETAIL = "52";

    @Override
    protected void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView)findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);

        final StuffAttachment attachment = (StuffAttachment)message.getAttachment();
        // The trailing newline and space place the appended link on its own line after the message
        // text.
        bodyTextView.setText(attachment.getMsg() + "\n ");

        // The link label is four characters, so the span from 0 to 4 covers all of it;
        // updateDrawState paints it blue and underlined on top of the default link styling.
        SpannableString spStr = new SpannableString("查看详情");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);//设置文本的下划线
            }
        };
        spStr.setSpan(clickableSpan,0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyTextView.append(spStr);

        // A tap anywhere on the body view is handled here, and the listener is replaced on each
        // bind so it uses the current attachment.
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each scene is tested in its own if, with the null check repeated; because the
                // scene equals at most one constant, at most one screen starts per tap.
                if (attachment.getScene() != null && attachment.getScene().equals(LIVE_DETAIL)) {
                    LiveHelper.start(context,attachment.getLiveStyle(),attachment.getLiveCode(),attachment.getConsultantCode());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(POSITION)) {
                    RecruitInfoActivity.start(context,attachment.getPosCode());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(WEB)) {
                    // WEB opens the attachment's app URL with an empty title.
                    WebActivity.start(context,"",attachment.getAppUrl(),true);
                }
                if (attachment.getScene() != null && attachment.getScene().equals(TEACHER)) {
                    ConsultantPagerActivity.start(context,attachment.getConsultantCode());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(QUESTION)) {
                    QuestionDetailActivity.start(context,attachment.getQuesId());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(ANSWER)) {
                    AnswerDetailsActivity.start(context,attachment.getAnswerId());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(ARTICLE)) {
                    // The article URL is the ARTICLE base followed directly by the article id,
                    // then the current account as a userCode parameter; for id 7 and account u1
                    // the suffix is "7&userCode=u1".
                    WebActivity.start(context,"文章详情", Urls.StaticHtml.ARTICLE + attachment.getArticleId()+"&userCode="+ Preferences.getUserAccount(),true);
                }
                if (attachment.getScene() != null && attachment.getScene().equals(ZHUANTI)) {
                    LiveThematicActivity.start(context,attachment.getSubjectId());
                }
                if (attachment.getScene() != null && attachment.getScene().equals(SDS)) {
                    // The account is appended to the attachment's own url with "&" rather than
                    // "?", and the subject name becomes the title.
                    WebSDSActivity.start(context,attachment.getSubjectName(),attachment.getUrl() + "&userCode="+Preferences.getUserAccount(),false,true);
                }
                if (attachment.getScene() != null && attachment.getScene().equals(SIMTEST_DETAIL)) {
                    SimTestDetailActivity.start(context,attachment.getMoniId());
                }

            }
        });
    }
}
