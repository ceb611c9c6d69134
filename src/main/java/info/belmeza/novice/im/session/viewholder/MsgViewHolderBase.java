package info.belmeza.novice.im.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.R;
import info.belmeza.novice.im.NimUIKit;

/**
 * One row of a chat: the time header, the two portraits and the bubble that holds the content
 * layout of the subclass (getContentResId). A received message sits on the left with
 * leftBackground, a sent one on the right with rightBackground; a middle item (cards, notices)
 * is centred without portraits or bubble.
 */
public abstract class MsgViewHolderBase {

    protected Context context;
    /**
     * The whole row; subclasses find their content views in it.
     */
    protected View view;
    protected IMMessage message;

    private TextView timeTv;
    private LinearLayout bodyLayout;
    private FrameLayout contentContainer;
    private HeadImageView portraitLeft;
    private HeadImageView portraitRight;

    /**
     * Builds the row and its content views once; refresh binds a message to it.
     */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        view = inflater.inflate(R.layout.nim_message_item, parent, false);
        timeTv = (TextView) view.findViewById(R.id.message_item_time);
        bodyLayout = (LinearLayout) view.findViewById(R.id.message_item_body);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
        portraitLeft = (HeadImageView) view.findViewById(R.id.message_item_portrait_left);
        portraitRight = (HeadImageView) view.findViewById(R.id.message_item_portrait_right);
        inflater.inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return view;
    }

    /**
     * @param showTime whether the time header shows above this message
     */
    public void refresh(IMMessage message, boolean showTime) {
        this.message = message;
        if (showTime) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        } else {
            timeTv.setVisibility(View.GONE);
        }
        setLayoutDirection();
        bindContentView();
    }

    private void setLayoutDirection() {
        if (isMiddleItem()) {
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            portraitLeft.setVisibility(View.GONE);
            portraitRight.setVisibility(View.GONE);
            contentContainer.setBackgroundResource(0);
            return;
        }
        boolean received = isReceivedMessage();
        bodyLayout.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        portraitLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        portraitRight.setVisibility(received ? View.GONE : View.VISIBLE);
        HeadImageView portrait = received ? portraitLeft : portraitRight;
        portrait.loadBuddyAvatar(message.getFromAccount());
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
    }

    /**
     * 是否是对方发来的消息
     */
    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * 居中显示的消息（卡片、通知），不显示头像和气泡
     */
    protected boolean isMiddleItem() {
        return false;
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    protected void onItemClick() {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();
}
