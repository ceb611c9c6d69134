/*
 * Inflates item_sds into itself and shows, in its single name text, the subject name of one entry
 * from the resume's evaluation list, chosen by position.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MySDSView extends LinearLayout {

	private Context context;
	private View view;
	private TextView nameTv;

	public MySDSView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MySDSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MySDSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		view = View.inflate(context, R.layout.item_sds, this);
		nameTv = (TextView) view.findViewById(R.id.name);
	}

	/**
	 * position indexes getMyEvaluting() directly, so callers must pass an index inside that list
	 * or the list lookup throws.
	 */
	public void setData(ResumeInfoData resumeInfoData, int position) {
		nameTv.setText(resumeInfoData.getMyEvaluting().get(position).getSubjectName());
	}
}
