/*
 * Binds one FansData to a row: the avatar, a gender icon, company, title and location. The name
 * and verify badge depend on whether the fan has a consultant code. Consultants show their real
 * name with the badge and always show the company line. Other users show their nickname, and the
 * company line hides when no company name is set.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.fans.FansData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class MyFansAdapter extends HelperAdapter<FansData> {
	public MyFansAdapter(List<FansData> mList, Context context, int... layoutIds) {
		super(mList, context, layoutIds);
	}

	@Override
	public void HelpConvert(HelperViewHolder viewHolder, int position, FansData data) {
		ImageView headIv = viewHolder.getView(R.id.iv_pic);
        ImageView verifyIv = viewHolder.getView(R.id.verify);
        ImageView sexIv = viewHolder.getView(R.id.sex);
        TextView companyTv = viewHolder.getView(R.id.company);
        TextView nameTv = viewHolder.getView(R.id.name);
		ImageLoader.getInstance().displayImage(data.getPhoto(),headIv, ImageUtil.initYDisplayImageOptions());
        // The literal is the receiver of equals, so a null gender is allowed. Only "0" gives the
        // man icon; any other value, null included, gives the girl icon.
        if ("0".equals(data.getGender())) {
            sexIv.setImageResource(R.drawable.man);
        } else {
            sexIv.setImageResource(R.drawable.girl);
        }
        viewHolder.setText(R.id.company, data.getCompanyName());
        viewHolder.setText(R.id.job,data.getTitle());
		nameTv.setText(data.getNikename());
		// A non-empty consultant code shows the verify badge and the real name instead of the
		// nickname. A consultant always shows the company line; otherwise it follows the company name.
		if (!TextUtils.isEmpty(data.getConsultantsCode())) {
			verifyIv.setVisibility(View.VISIBLE);
			companyTv.setVisibility(View.VISIBLE);
			nameTv.setText(data.getName());
		} else {
			verifyIv.setVisibility(View.GONE);
			nameTv.setText(data.getNikename());
            if (TextUtils.isEmpty(data.getCompanyName())) {
                companyTv.setVisibility(View.GONE);
            } else {
                companyTv.setVisibility(View.VISIBLE);
            }
        }
		// Province and city are joined with one space. A null part appears as the text "null"
		// through string concatenation.
		viewHolder.setText(R.id.city,data.getProvince()+" "+data.getCity());
	}
}
