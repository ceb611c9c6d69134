/*
 * A header view that inflates a layout holding one text view into itself and exposes setText to
 * change that text.
 */
package info.belmeza.novice.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class ThematiclListHeadView extends LinearLayout {

	private Context context;
	View view;
	TextView tv;

	public ThematiclListHeadView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ThematiclListHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ThematiclListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		view = View.inflate(context, R.layout.view_themaic_list_head, this);
		// tv is looked up once during construction, so setText works at any time after the view is
		// built.
		tv = (TextView) view.findViewById(R.id.tv);
	}

	public void setText(String str){
		tv.setText(str);
	}

}
