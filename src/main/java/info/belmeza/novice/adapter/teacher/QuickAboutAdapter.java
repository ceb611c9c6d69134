/*
 * Binds read-only rows with the initiator's avatar and name, the comment time, the original text
 * and the comment on it. There are no listeners and no adapter state.
 */
package info.belmeza.novice.adapter.teacher;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.quickanwer.AboutMeInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class QuickAboutAdapter extends HelperAdapter<AboutMeInfoData> {

    public QuickAboutAdapter(List<AboutMeInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, AboutMeInfoData data) {
        ImageView iv_pic = (ImageView) helper.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), iv_pic, ImageUtil.initYDisplayImageOptions());
        helper.setText(R.id.name, data.getInitiatorName());
        // The time is shown exactly as received, with no reformatting.
        helper.setText(R.id.time, data.getCommentTime());
        helper.setText(R.id.content, data.getTextContent());
        // content holds the original text and comment holds the comment body, in that order.
        helper.setText(R.id.comment,data.getContent());
    }
}
