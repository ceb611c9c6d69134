/*
 * Renders a thank-you red packet message from a RewardAttachment as an amount line and a formatted
 * time. bindContentView compares the sender with the stored user account to pick which arrow image
 * shows and whether the background and time sit right of arrow2. Both bubble background hooks
 * return 0 instead of a resource.
 */
package info.belmeza.novice.im.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.im.session.extension.RewardAttachment;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Preferences;

public class MsgViewHolderReward extends MsgViewHolderBase {
    private TextView priceTv;
    private TextView timeTv;
    private ImageView arrow1;
    private ImageView arrow2;
    private RelativeLayout bg;

    @Override
    protected int getContentResId() {
        return R.layout.reward_layout;
    }

    @Override
    protected void inflateContentView() {
        priceTv = (TextView)view.findViewById(R.id.price);
        timeTv = (TextView)view.findViewById(R.id.time);
        arrow1 = (ImageView)view.findViewById(R.id.arrow1);
        arrow2 = (ImageView)view.findViewById(R.id.arrow2);
        bg = (RelativeLayout)view.findViewById(R.id.bg);
    }

    @Override
    protected void bindContentView() {
        RewardAttachment attachment = (RewardAttachment)message.getAttachment();

        priceTv.setText("感谢红包\n￥" + attachment.getAmount());
        // Long.parseLong requires the attachment time to be a decimal long string, otherwise it
        // throws NumberFormatException.
        timeTv.setText(DateTimeHelper.parseLongToDate(Long.parseLong(attachment.getTime()),"yyyy-MM-dd HH:mm:ss"));

        // Own messages show arrow1 and add the RIGHT_OF rule to bg and timeTv with anchor 0. This
        // clears any anchor to arrow2 set when the same views were bound to a received message.
        String account = message.getFromAccount();
        if(account.equals(Preferences.getUserAccount())){
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) bg.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
            ((RelativeLayout.LayoutParams) timeTv.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
        }else {
            // Received messages anchor bg and timeTv to the right of arrow2, so the content sits
            // after the arrow shown on that side.
            arrow1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)
                    bg.getLayoutParams();
            params3.addRule(RelativeLayout.RIGHT_OF,R.id.arrow2);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)
                    timeTv.getLayoutParams();
            params4.addRule(RelativeLayout.RIGHT_OF,R.id.arrow2);

            arrow2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }
}
