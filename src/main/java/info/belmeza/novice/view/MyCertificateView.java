/*
 * Shows one resume certificate as a row with its name and number, both read from the list in
 * ResumeInfoData at the given index. The layout is inflated into this view when it is constructed,
 * and setData fills it afterwards.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MyCertificateView extends LinearLayout {

	private Context context;
	private View view;
	private TextView nameTv, scoreTv;

	public MyCertificateView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyCertificateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MyCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating with this as the root adds the layout's views as children, so the lookups
		// below search inside this view.
		view = View.inflate(context, R.layout.item_certificate, this);
		nameTv = (TextView) view.findViewById(R.id.name);
		scoreTv = (TextView) view.findViewById(R.id.score);
	}

	/**
	 * index is the position in getResumeCertificates() and must be in range. The entry at index 0 is
	 * drawn bold.
	 */
	public void setData(ResumeInfoData data, int index) {
		// Bold marks the first row. Nothing in this class sets the typeface back to normal.
		if (index == 0) {
			nameTv.setTypeface(Typeface.DEFAULT_BOLD);
			scoreTv.setTypeface(Typeface.DEFAULT_BOLD);
		}
		nameTv.setText(data.getResumeCertificates().get(index).getCertificateName());
		// An empty or missing number shows "/", so the column is never blank.
		if (!TextUtils.isEmpty(data.getResumeCertificates().get(index).getCertificateNum())) {
			scoreTv.setText(data.getResumeCertificates().get(index).getCertificateNum());
		} else {
			scoreTv.setText("/");
		}
	}

}
