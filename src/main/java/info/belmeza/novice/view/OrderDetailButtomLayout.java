/*
 * Shows the one or two action buttons at the bottom of an order detail screen and routes their
 * clicks to a listener. setState stores the numeric order state and a type string. refresh then
 * maps the state through OrderStateEnum and, for each state, sets the buttons' text, visibility,
 * look and click handler. Because the same two TextViews are reused on every refresh, each branch
 * must set every property it depends on. The two style helpers force VISIBLE and new click
 * handlers replace earlier ones, but branches that only hide buttons leave the earlier handlers
 * attached.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.OrderStateEnum;
import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;

public class OrderDetailButtomLayout extends RelativeLayout {
	private TextView leftTv;
	private TextView rightTv;

	private OrderDetailListener listener;

	public void setListener(OrderDetailListener listener) {
		this.listener = listener;
	}

	/**
	 * Raw state code, turned into an OrderStateEnum on each refresh; type is read only in the
	 * FINISHED branch.
	 */
	private int state;
	private String type;

	public void setState(int state, String type) {
		this.state = state;
		this.type = type;
		refresh();
	}

	private void refresh() {
		L.d("state-----" + state + ",type-----------" + type);
		OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
		switch (orderStateEnum) {
			// Unpaid: right is a dark-text 去支付 (pay) button and left is a gray 取消订单 (cancel order)
			// button that reports onCancel(false); the style helpers make both visible.
			case UN_PAY:
				rightTv.setText("去支付");
				leftTv.setText("取消订单");
				changeBlueBackground(rightTv);
				changeGrayBackground(leftTv);
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoPay();
						}
					}
				});
				leftTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onCancel(false);
						}
					}
				});
				break;

			// Awaiting confirmation: only the right button shows, as a gray cancel that reports
			// onCancel(true), so the listener can tell this cancel from the unpaid one.
			case UN_CONFIRM:
				rightTv.setText("取消订单");
				leftTv.setVisibility(INVISIBLE);
				changeGrayBackground(rightTv);
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onCancel(true);
						}
					}
				});
				break;

			// In progress: both buttons are hidden, and the right one still gets an onApplyRefund
			// handler.
			case GOING_ON:
				rightTv.setVisibility(GONE);
				leftTv.setVisibility(INVISIBLE);
				// changeGrayBackground sets rightTv back to VISIBLE, so GONE is applied again
				// after it.
				changeGrayBackground(rightTv);
				rightTv.setVisibility(GONE);
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onApplyRefund();
						}
					}
				});
				break;

			// The refund-applying, canceled, refunded and refund-refused states all show the same
			// gray 进入退款详情 (refund details) button, which calls onGoRefund.
			case REFUND_APPLYING:
				rightTv.setVisibility(VISIBLE);
				leftTv.setVisibility(INVISIBLE);
				changeGrayBackground(rightTv);
				rightTv.setText("进入退款详情");
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoRefund();
						}
					}
				});
				break;

			// Not yet commented: right is a dark-text 去评价 (comment) button that calls onGoComment.
			case NOT_COMMAND:
				rightTv.setText("去评价");
				leftTv.setVisibility(INVISIBLE);
				changeBlueBackground(rightTv);
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoComment();
						}
					}
				});
				break;

			case CANCELED:
				rightTv.setVisibility(VISIBLE);
				leftTv.setVisibility(INVISIBLE);
				changeGrayBackground(rightTv);
				rightTv.setText("进入退款详情");
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoRefund();
						}
					}
				});
				break;

			case REFUNDED:
				rightTv.setVisibility(VISIBLE);
				leftTv.setVisibility(INVISIBLE);
				changeGrayBackground(rightTv);
				rightTv.setText("进入退款详情");
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoRefund();
						}
					}
				});
				break;

			case REFUSED:
				rightTv.setVisibility(INVISIBLE);
				leftTv.setVisibility(INVISIBLE);
				break;

			case FINISHED:
				// A finished order of type 91 gets the refund details button and any other type
				// shows no buttons; a null type goes to the else branch, since TextUtils.equals
				// treats null as unequal to "91".
				if (TextUtils.equals(type, "91")) {
					rightTv.setVisibility(VISIBLE);
					leftTv.setVisibility(INVISIBLE);
					changeGrayBackground(rightTv);
					rightTv.setText("进入退款详情");
					rightTv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onGoRefund();
							}
						}
					});
				} else {
					rightTv.setVisibility(INVISIBLE);
					leftTv.setVisibility(INVISIBLE);
				}
				break;
			case REFUND_REFUSED:
				rightTv.setVisibility(VISIBLE);
				leftTv.setVisibility(INVISIBLE);
				changeGrayBackground(rightTv);
				rightTv.setText("进入退款详情");
				rightTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGoRefund();
						}
					}
				});
				break;
		}
	}

	public OrderDetailButtomLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Every constructor inflates the layout, so leftTv and rightTv are set before setState.
	 */
	public OrderDetailButtomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderDetailButtomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Attaches the inflated layout to this view, so rightTv and leftTv are its children.
	 */
	private void init() {
		View root = LayoutInflater.from(getContext()).inflate(R.layout.order_detail_layout, this, true);
		rightTv = (TextView) root.findViewById(R.id.right_tv);
		leftTv = (TextView) root.findViewById(R.id.left_tv);
	}

	/**
	 * Sets VISIBLE, text color #353535, the shape1 background and 16 dp by 6 dp padding; the
	 * padding comes after the background because setting a background drawable can replace the
	 * view's padding with the drawable's own.
	 */
	private void changeBlueBackground(TextView textView) {
		textView.setVisibility(VISIBLE);
		textView.setTextColor(Color.parseColor("#353535"));
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape1));
		textView.setPadding(DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 6), DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 6));
	}

	/**
	 * Same steps as changeBlueBackground, but with #8f8f8f text and the shape1_8f background.
	 */
	private void changeGrayBackground(TextView textView) {
		textView.setVisibility(VISIBLE);
		textView.setTextColor(Color.parseColor("#8f8f8f"));
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape1_8f));
		textView.setPadding(DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 6), DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 6));
	}

	/**
	 * Callbacks for the buttons; the onCancel flag is true only when the cancel comes from the
	 * awaiting-confirmation state.
	 */
	public interface OrderDetailListener {

		void onGoComment();

		void onGoPay();

		void onCancel(boolean isFromUnConfirm);

		void onApplyRefund();

		void onCancelRefund();

		void onGoRefund();
	}
}
