/*
 * Binds one row per follow-or-message entry. The photo URL is loaded into the image view with the
 * shared display options, and the nickname, content and time are set as text. The row layout ids
 * come from the caller through the constructor and go to HelperAdapter unchanged.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.fans.FollowAndMsg;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class FollowAndMsgAdapter extends HelperAdapter<FollowAndMsg> {
    public FollowAndMsgAdapter(List<FollowAndMsg> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, FollowAndMsg data) {
        // The picture is loaded on every bind, so a recycled row replaces the previous entry's
        // picture.
        ImageView headIv = viewHolder.getView(R.id.iv_pic);
        ImageLoader.getInstance().displayImage(data.getPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        viewHolder.setText(R.id.name, data.getNikename());
        viewHolder.setText(R.id.content, data.getContent());
        viewHolder.setText(R.id.time, data.getTime());
    }
}
