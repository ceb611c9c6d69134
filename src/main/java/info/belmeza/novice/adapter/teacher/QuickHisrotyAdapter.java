/*
 * Binds history rows for paid questions. Each row shows the asker's avatar and nickname, the
 * answering teacher's avatar and name, price, pay time, question text, comment count and a
 * category label. Both avatars load through Universal Image Loader with the same display options.
 */
package info.belmeza.novice.adapter.teacher;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.quickanwer.QuickHisrotyInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class QuickHisrotyAdapter extends HelperAdapter<QuickHisrotyInfoData> {

    public QuickHisrotyAdapter(List<QuickHisrotyInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, QuickHisrotyInfoData data) {
        ImageView iv_pic = (ImageView) helper.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getStuPhoto(), iv_pic, ImageUtil.initYDisplayImageOptions());
        ImageView teacher = (ImageView) helper.getView(R.id.teacher_icon);
        ImageLoader.getInstance().displayImage(data.getConPhoto(),teacher,ImageUtil.initYDisplayImageOptions());
        helper.setText(R.id.name, data.getNikename());
        helper.setText(R.id.teacher_name,data.getName());
        // Price is shown with the 元 (yuan) suffix, for example "30元".
        helper.setText(R.id.money, data.getPrice() + "元");
        helper.setText(R.id.time, data.getPayTime());
        helper.setText(R.id.content, data.getTextContent());
        helper.setText(R.id.comment_num,data.getCommentNum());
        // Types "1" to "4" map to job hunting, startup, workplace and other. Any other code leaves
        // the type view untouched, so a recycled row keeps the previous row's label.
        switch (data.getQType()){
            case "1":
                helper.setText(R.id.type,"求职");
                break;
            case "2":
                helper.setText(R.id.type,"创业");
                break;
            case "3":
                helper.setText(R.id.type,"职场");
                break;
            case "4":
                helper.setText(R.id.type,"其他");
                break;
        }
    }
}
