/*
 * Binds counselor cards for BaseQuickAdapter. Each card has a center-cropped Glide photo, name,
 * school, company, job title and a line joining the per-session price with the number of
 * consultations.
 */
package info.belmeza.novice.adapter.teacher;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyCounselorInfoData;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.GlideUtil;

public class TeacherAdapter extends BaseQuickAdapter<MyCounselorInfoData, BaseViewHolder> implements Urls {

    /**
     * The adapter starts with no data, so items must be supplied later through the base adapter.
     */
    public TeacherAdapter(int resources) {
        super(resources, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCounselorInfoData item) {
        ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
        Glide.with(mContext).load(item.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(iv_pic);

        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.school, item.getSchool());
        // trim removes surrounding spaces from the company name. The name must not be null.
        helper.setText(R.id.tv_company, item.getCompanyName().trim());
        helper.setText(R.id.tv_job, item.getTitle());

        String num = "0";
        // An empty consult count is shown as "0". For example, price "50" with count "" gives
        // "50元/次", a gap, then "0人咨询".
        if (!item.getConsultNum().equals("")) {
            num = item.getConsultNum();
        }
        helper.setText(R.id.money, item.getImPrice() + "元/次" + "         " + num + "人咨询");

    }
}
