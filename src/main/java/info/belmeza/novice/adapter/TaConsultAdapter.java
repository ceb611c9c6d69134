package info.belmeza.novice.adapter;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

/**
 * Binds consultation rows: photo through Universal Image Loader, name, professional title,
 * company, a price with a full-width yen sign, and a category label taken from qType.
 */
public class TaConsultAdapter extends HelperAdapter<StuMyConInfoData> {
    public TaConsultAdapter(List<StuMyConInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position,
                            StuMyConInfoData data) {
        ImageView iv = viewHolder.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), iv, ImageUtil.initYDisplayImageOptions());
        viewHolder.setText(R.id.name, data.getName());
        viewHolder.setText(R.id.job, data.getZhicheng());
        viewHolder.setText(R.id.company, data.getCompanyName());
        viewHolder.setText(R.id.price, "￥" + data.getPrice());

        // Types "1" to "4" map to 求职, 创业, 职场 and 其他, each wrapped in "# ... #". Any other value
        // sets no label text.
        switch (data.getqType()) {
            case "1":
                viewHolder.setText(R.id.label, "# 求职 #");
                break;
            case "2":
                viewHolder.setText(R.id.label, "# 创业 #");
                break;
            case "3":
                viewHolder.setText(R.id.label, "# 职场 #");
                break;
            case "4":
                viewHolder.setText(R.id.label, "# 其他 #");
                break;
        }
    }

}
