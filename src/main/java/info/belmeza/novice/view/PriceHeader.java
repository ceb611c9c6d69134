/*
 * Wraps a root view that holds min and max price inputs and a confirm button; on confirm it reads
 * the numbers, clears both fields and hands the numbers to the listener.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ToastUtil;

public class PriceHeader {
	private Context context;

	private View root;

	private EditText leftEt;
	private EditText rightEt;


	private TextView confirmTv;

	private PriceHeaderListener listener;

	public void setListener(PriceHeaderListener listener) {
		this.listener = listener;
	}

	public PriceHeader(Context context, View root) {
		this.context = context;
		this.root = root;
		initViews();
	}

	private void initViews() {
		leftEt = (EditText) root.findViewById(R.id.left_et);
		rightEt = (EditText) root.findViewById(R.id.right_et);
		confirmTv = (TextView) root.findViewById(R.id.confirm);
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If both fields are empty, a 请输入搜索价格 (enter a search price) toast shows; if only
				// one is filled, the other is passed as -1, so entering just 100 on the right
				// gives onFillPrice(-1, 100).
				if (TextUtils.isEmpty(leftEt.getText().toString()) && TextUtils.isEmpty(rightEt.getText().toString())) {
					ToastUtil.show("请输入搜索价格");
				} else {
					// With no listener set, the fields are neither parsed nor cleared.
					if (listener != null) {
						int left = -1;
						int right = -1;
						if (!TextUtils.isEmpty(leftEt.getText().toString())) {
							left = Integer.parseInt(leftEt.getText().toString());
						}
						if (!TextUtils.isEmpty(rightEt.getText().toString())) {
							right = Integer.parseInt(rightEt.getText().toString());
						}
						leftEt.setText("");
						rightEt.setText("");
						listener.onFillPrice(left, right);
					}
				}
			}
		});
	}

	public interface PriceHeaderListener {
		void onFillPrice(int left, int right);
	}

}
