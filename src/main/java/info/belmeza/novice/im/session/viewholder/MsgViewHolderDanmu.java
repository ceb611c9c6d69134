/*
 * Renders a bullet-comment style chat item: white body text with emoji images and clickable links,
 * under a name label chosen from the message's remote extension and sender. The layout comes from
 * getContentResId. All views are looked up and filled in bindContentView, which reads the body
 * through getDisplayText so a subclass can change what is shown.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

import info.belmeza.novice.R;
import info.belmeza.novice.im.NimUIKit;
import info.belmeza.novice.util.Preferences;

import java.util.HashMap;

public class MsgViewHolderDanmu extends MsgViewHolderDanmuBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_danmu;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        TextView nameView = (TextView) findViewById(R.id.name);
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        nameView.setText(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getName());
        // White is set first and only replaced below for teacher messages, so every bind starts
        // from the same color.
        bodyTextView.setTextColor(Color.WHITE);
        bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        // Sets the body text, turning emoji markup into image spans aligned to the bottom of the
        // line.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView,
                getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());


        // With a remote extension, a non-empty teacher entry switches to the highlight color and
        // the fixed guest label; otherwise the sender name set above stays. Without an extension,
        // the current user's own messages show a fixed self label instead of their name.
        if(message.getRemoteExtension() != null) {
            // The extension is cast to HashMap; a missing or empty teacher value leaves color and
            // name unchanged.
            String str = (String) ((HashMap) message.getRemoteExtension()).get("teacher");
            if(!TextUtils.isEmpty(str)) {
                bodyTextView.setTextColor(Color.parseColor("#ff00f0"));
                nameView.setText("直播嘉宾");
            }
        } else {
            if (message.getFromAccount().equals(Preferences.getUserAccount()) ) {
                nameView.setText("我");
            } else {
                nameView.setText(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getName());
            }
        }
    }

    protected void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected int leftBackground() {
        // Both sides return 0, so incoming and outgoing items get the same background value.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
