/*
 * Binds one comment row per Comment: the commenter's name, the reply target, the formatted time,
 * the text, the avatar and a V badge. A tap on the avatar opens a consultant page only for role
 * "1" commenters. A long press is left unconsumed so a context menu appears, and the
 * MenuViewHolder listener adds a delete entry only when the comment's user code equals the stored
 * account.
 */
package info.belmeza.novice.adapter.career;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.module.MenuViewHolder;
import info.belmeza.novice.bean.career.Comment;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AllCommentAdapter extends BaseQuickAdapter<Comment, MenuViewHolder> {

    /**
     * No initial list is passed. layoutResId is the row layout.
     */
    public AllCommentAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    public void convert(final MenuViewHolder viewHolder, final Comment data) {
        ImageView headImg = viewHolder.getView(R.id.head);
        ImageView jiaImg = viewHolder.getView(R.id.jiav);
        LinearLayout layout = viewHolder.getView(R.id.reply_layout);

        viewHolder.setText(R.id.name, data.getUserName());
        viewHolder.setText(R.id.name2, data.getToName());
        // createtime must be a millisecond timestamp held in a string. It is shown as month, day
        // and 24-hour time in the device's default time zone, with the Chinese month and day
        // characters between the numbers.
        SimpleDateFormat formatter = new SimpleDateFormat("MM 月 dd 日 HH:mm");
        Date date = new Date();
        date.setTime(Long.parseLong(data.getCreatetime()));
        viewHolder.setText(R.id.date, formatter.format(date));
        viewHolder.setText(R.id.details, data.getContent());
        // The reply block shows only when the comment names someone it replies to. GONE removes
        // the block from the layout otherwise.
        if (!TextUtils.isEmpty(data.getToName())) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // getUserRole must not be null, because equals is called on it. INVISIBLE rather than GONE
        // keeps the badge's space in the layout.
        if (data.getUserRole().equals("1")) {
            jiaImg.setVisibility(View.VISIBLE);
        } else {
            jiaImg.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(
                data.getUserPhoto(),
                headImg,
                ImageUtil.initYDisplayImageOptions());

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getUserRole().equals("1")) {
                    ConsultantPagerActivity.start(mContext, data.getUserCode());
                } else {
                    ToastUtil.show("无法查看非加V用户的主页哦");
                }
            }
        });
        // Only the author's own comment gets the delete entry. The menu item id carries the parsed
        // appraiseId, which must be numeric, and the order carries the row's adapter position, so
        // whatever handles the selection can read both from the MenuItem.
        viewHolder.setOnAddMenuListener(new MenuViewHolder.OnAddMenuListener() {
            @Override
            public void onAddMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                boolean self = false;
                String userAccount = data.getUserCode();
                if (userAccount.equals(Preferences.getUserAccount())) {
                    self = true;
                }

                if (self) {
                    menu.add(0, Integer.parseInt(data.getAppraiseId()), viewHolder.getAdapterPosition(), "删除该条评论");
                }
            }
        });

        // Returning false leaves the long press unconsumed, which lets the view go on to show its
        // context menu.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }
}
