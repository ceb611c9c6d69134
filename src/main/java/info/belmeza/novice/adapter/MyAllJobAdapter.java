/*
 * Binds one MyJobInfoData to a list row: the logo goes through ImageLoader, four text fields are
 * filled, and the type view gets a status label. The label's text, color and background depend on
 * both the adapter's type and the item's resume status string. The type is fixed at construction
 * and selects one of three branches: 0, 3, or any other value. Every branch calls equals on
 * getResumeStatus(), so the status must be non-null.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class MyAllJobAdapter extends HelperAdapter<MyJobInfoData> {
	/**
	 * Set once in the constructor and compared with the constants below. Any value other than 0 or
	 * 3 falls through to the last branch of HelpConvert.
	 */
	private int type;
	private final int LOADING_ALL = 3; // 全部
	private final int LOADING_AGO  = 0; // 已投递
	private final int LOADING_ING  = 1; // 已沟通
	private final int LOADING_PASS  = 2; // 已邀请面试

	public MyAllJobAdapter(List<MyJobInfoData> mList, Context context,int type, int... layoutIds) {
		super(mList, context, layoutIds);
		this.type = type;
	}

	@Override
	public void HelpConvert(HelperViewHolder viewHolder, int position, MyJobInfoData data) {
		ImageView logo = (ImageView) viewHolder.getView(R.id.logo);
		ImageLoader.getInstance().displayImage(data.getLogo(), logo, ImageUtil.initBYDisplayImageOptions());

		viewHolder.setText(R.id.title, data.getCompanyName());
		// Keeps the first 16 characters of the resume time. For a yyyy-MM-dd HH:mm:ss value that
		// leaves the date plus hour and minute, without seconds. A string shorter than 16
		// characters throws.
		viewHolder.setText(R.id.time, ((String) data.getResumeTime().subSequence(0, 16)));
		viewHolder.setText(R.id.company, data.getTitle());
		viewHolder.setText(R.id.job, data.getPositionName());
		TextView typeTv = (TextView) viewHolder.getView(R.id.type);
		// On the delivered list only status "1" shows the label; any other status clears it.
		// getResumeStatus() must be non-null in every branch, since equals is called on it.
		if (type == LOADING_AGO) {
            if (data.getResumeStatus().equals("1")) {
                typeTv.setText("已查看");
                typeTv.setTextColor(Color.parseColor("#353535"));
                typeTv.setBackgroundResource(R.drawable.shape_zb8f);
            } else {
                typeTv.setText("");
                typeTv.setBackgroundResource(0);
            }
        } else if (type == LOADING_ALL) {
			if (data.getResumeStatus().equals("0")) {
				typeTv.setText("待沟通");
				typeTv.setTextColor(Color.WHITE);
				typeTv.setBackgroundResource(R.drawable.shape_zbhong);
			}
			if (data.getResumeStatus().equals("1")) {
				typeTv.setText("已查看");
				typeTv.setTextColor(Color.parseColor("#353535"));
				typeTv.setBackgroundResource(R.drawable.shape_zb8f);
			}
			if (data.getResumeStatus().equals("2") || data.getResumeStatus().equals("5")) {
				typeTv.setText("不合适");
				typeTv.setTextColor(Color.parseColor("#353535"));
				typeTv.setBackgroundResource(R.drawable.shape_zb8f);
			}
			if (data.getResumeStatus().equals("3")) {
				typeTv.setText("面试中");
				typeTv.setTextColor(Color.parseColor("#353535"));
				typeTv.setBackgroundResource(R.drawable.shape_zbyel);
			}
			if (data.getResumeStatus().equals("4")) {
				typeTv.setText("面试通过");
				typeTv.setTextColor(Color.WHITE);
				typeTv.setBackgroundResource(R.drawable.shape_zblan);
			}
			if (data.getResumeStatus().equals("6")) {
				typeTv.setText("面试待定");
				typeTv.setTextColor(Color.parseColor("#353535"));
				typeTv.setBackgroundResource(R.drawable.shape_zblv);
			}
		}else{
			if (data.getResumeStatus().equals("1")) {
				typeTv.setText("已查看");
				typeTv.setBackgroundResource(R.drawable.shape_zb8f);
			}
			if (data.getResumeStatus().equals("3")) {
				typeTv.setText("面试中");
				typeTv.setBackgroundResource(R.drawable.shape_zbyel);
			} else if (data.getResumeStatus().equals("4")) {
				typeTv.setText("面试通过");
				typeTv.setTextColor(Color.WHITE);
				typeTv.setBackgroundResource(R.drawable.shape_zblan);
			}
			if (data.getResumeStatus().equals("6")) {
				typeTv.setText("面试待定");
				typeTv.setBackgroundResource(R.drawable.shape_zblv);
			}
		}
	}
}
