/*
 * Inflates item_social and shows one social-home entry of a resume, chosen by position, as a name
 * line and a URL line, with an arrow icon whose visibility the caller sets.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MySocialView extends LinearLayout {

	private Context context;
	private View view;
	private TextView nameTv;
	private TextView urlTv;
	private ImageView goIv;

	public MySocialView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MySocialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MySocialView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		view = View.inflate(context, R.layout.item_social, this);
		nameTv = (TextView) view.findViewById(R.id.tv1);
		urlTv = (TextView) view.findViewById(R.id.tv2);
		goIv = (ImageView) view.findViewById(R.id.jiani);

	}

	/**
	 * INVISIBLE keeps the icon's space, so the text layout does not shift when it is toggled.
	 */
	public void setGoIvVisible(boolean visible) {
		if (visible) {
			goIv.setVisibility(VISIBLE);
		} else {
			goIv.setVisibility(INVISIBLE);
		}
	}

	public void setData(ResumeInfoData resumeInfoData, int position) {
		// An empty or null name collapses the name line with GONE; nothing here makes it visible
		// again, so if this view were reused, a later entry that has a name would stay hidden.
		if (!TextUtils.isEmpty(resumeInfoData.getResumeSocial().get(position).getHomeName())) {
			nameTv.setText(resumeInfoData.getResumeSocial().get(position).getHomeName());
		} else {
			nameTv.setVisibility(GONE);
		}
		urlTv.setText(resumeInfoData.getResumeSocial().get(position).getHomeUrl());
	}
}
