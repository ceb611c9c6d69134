/*
 * Binds read-only live question rows with the same avatar, name, school and major, time with floor
 * and count as LiveQuestionAdapter. The avatar loads through Universal Image Loader, and there is
 * no like, answer or reply handling.
 */
package info.belmeza.novice.adapter.teacher;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class TeacherLiveQuestionAdapter extends HelperAdapter<LiveQuestionInfoData> {

    public TeacherLiveQuestionAdapter(List<LiveQuestionInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, LiveQuestionInfoData data) {
        ImageView picIv = (ImageView) helper.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), picIv, ImageUtil.initBYDisplayImageOptions());
        helper.setText(R.id.name, data.getNikename());
        helper.setText(R.id.title, data.getSchool() + "  " + data.getMajor());
        // The floor number is followed by 楼 (floor), after a double space.
        helper.setText(R.id.time, data.getCreateTime() + "  " + data.getFloor() + "楼");
        helper.setText(R.id.content, data.getQueContent());
        helper.setText(R.id.num, data.getClickNum());
    }
}
