/*
 * A centered confirm dialog built on PopupWindow. The constructor inflates the content, wires the
 * two buttons and shows the popup at once, dimming the host Activity's window until it is
 * dismissed. The confirm button only calls OnMyListener, so the caller decides whether to dismiss;
 * cancel dismisses directly.
 */
package info.belmeza.novice.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.belmeza.novice.R;

public class DialogPopupWindow {

	private Context context;
	private PopupWindow popupWindow;
	private View anchorView;
	private OnMyListener onMyListener;

	/**
	 * context must be an Activity, because setPopupWindow casts it to reach the window, and
	 * anchorView must already have a parent to show against.
	 */
	public DialogPopupWindow(int width, int height, Context context,
							 View anchorView, String text,int choose) {
		this.anchorView = anchorView;
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_topic, null);
		TextView con=(TextView)view.findViewById(R.id.con);
		con.setText(text);
		final Button yes = (Button) view.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onMyListener != null) {
					onMyListener.onHolderClick();
				}
			}
		});
		final Button cancel=(Button)view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// choose 1 swaps the button colors and backgrounds; any other value keeps the layout's
		// styling.
		if(choose==1){
			yes.setTextColor(context.getResources().getColor(R.color.text_4));
			cancel.setTextColor(context.getResources().getColor(R.color.white));
			yes.setBackgroundResource(R.drawable.yijianfank_03);
			cancel.setBackgroundResource(R.drawable.yijianfank_05);
		}
		popupWindow = new PopupWindow(view, width, height);
		setPopupWindow();
	}

	public void popupdismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void setPopupWindow() {
		// A background drawable, here fully transparent, is set so that outside touches and the
		// back key can dismiss the popup.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		// 弹出时使窗口背景变暗
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		// 0.0-1.0
		lp.alpha = 0.6f;
		((Activity) context).getWindow().setAttributes(lp);
		// 点击空白的地方使PopupWindow消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation((View) anchorView.getParent(),
				Gravity.CENTER, 0, 0);
		popupWindow.update();
		// Restores full opacity on any dismissal, whether it comes from cancel, an outside touch
		// or popupdismiss.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity) context)
						.getWindow().getAttributes();
				lp.alpha = 1.0f;
				((Activity) context).getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Can be set after construction even though the popup is already showing, since the confirm
	 * button checks the listener only when clicked.
	 */
	public void setOnMyListener(OnMyListener onMyListener) {
		this.onMyListener = onMyListener;
	}

	public interface OnMyListener {
		void onHolderClick();
	}
}
