/*
 * Binds one StuMyConInfoData consultation order to a row: avatar, consultant details, price, order
 * time and content. It then sets a status label from the order status. Statuses "1", "3" and "5"
 * also reveal an action button, for paying, entering the chat or rating. The chat button calls
 * getOrderStatus, which fetches the order state and starts the chat from its first record. Tapping
 * the detail area opens OrderDetailActivity for the order's consult code.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.EvaluateActivity;
import info.belmeza.novice.activity.OrderDetailActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderAdapter extends HelperAdapter<StuMyConInfoData> {

	public MyOrderAdapter(List<StuMyConInfoData> mList, Context context, int... layoutIds) {
		super(mList, context, layoutIds);
	}

	@Override
	public void HelpConvert(HelperViewHolder viewHolder, int position, final StuMyConInfoData data) {

		ImageView head = (ImageView) viewHolder.getView(R.id.iv_pic);
		MyApplication.getApp().displayRoundAvatar(head, data.getPhoto());
		viewHolder.setText(R.id.name, data.getName());
		viewHolder.setText(R.id.title2, data.getCompanyName());
		viewHolder.setText(R.id.job, data.getZhicheng());
		// The price is prefixed with a full-width yen sign, so 99 becomes "￥99".
		viewHolder.setText(R.id.money, "￥"+data.getPrice());
		viewHolder.setText(R.id.time, "下单时间："+data.getOrderTime());
		viewHolder.setText(R.id.title, data.getTextContent());

		LinearLayout root = (LinearLayout) viewHolder.getView(R.id.ll_xiang);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,OrderDetailActivity.class);
				intent.putExtra("consultCode",data.getConsultCode());
				mContext.startActivity(intent);
			}
		});
		RelativeLayout showBtnLayout = (RelativeLayout) viewHolder.getView(R.id.bt_show);
		// The button area is hidden on every bind. Only the three statuses that give the button a
		// listener make it visible again, so a reused row never shows a stale action.
		showBtnLayout.setVisibility(View.GONE);
		TextView btn = (TextView) viewHolder.getView(R.id.yes_bt);
		TextView typeTv = (TextView) viewHolder.getView(R.id.type);
		// A switch on a String throws NullPointerException when the status is null. A status with
		// no case leaves the label text as the view already had it.
		switch (data.getOrderStatus()) {
			case "1" :
				typeTv.setText("待支付");
				btn.setText("去支付");
				showBtnLayout.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PayOrderActivity.start(mContext,data.getConsultCode(),data.getConsultantsCode(),data.getName(),
								data.getTextContent(),data.getPrice(),data.getAskType().equals("1") ? 0 : 1);
					}
				});
				break;
			case "2" :
				typeTv.setText("待确认");
				break;
			case "3" :
				typeTv.setText("咨询中");
				btn.setText("进入会话");
				showBtnLayout.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getOrderStatus(Preferences.getUserAccount(),data.getConsultantsCode(),data.getName());
					}
				});
				break;
			case "4" :
				typeTv.setText("待退款");
				break;
			case "6" :
				typeTv.setText("已取消");
				// A sub-status of "61" replaces the cancelled label with order closed.
				// TextUtils.equals tolerates a null sub-status.
				if (TextUtils.equals(data.getSuborderStatus(),"61")) {
					typeTv.setText("订单关闭");
				}
				break;
			case "7" :
				typeTv.setText("同意退款");
				break;
			case "8" :
				typeTv.setText("顾问已拒绝");
				break;
			case "5" :
				typeTv.setText("待评价");
				btn.setText("去评价");
				showBtnLayout.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EvaluateActivity.start(mContext,data.getConsultCode());
					}
				});
				break;
			case "9" :
				typeTv.setText("已完成");
				// A sub-status of "91" turns the completed label into refund refused.
				if (TextUtils.equals(data.getSuborderStatus(),"91")) {
					typeTv.setText("拒绝退款");
				}
				break;
			case "10" :
				typeTv.setText("客服介入");
				break;
		}
	}

	/**
	 * The consultant code is passed as the teacher account. The call runs asynchronously. A null
	 * body or a failure shows the generic error string, and an empty list shows an invalid-order
	 * toast. Only the first OrderStateData is used to start the chat.
	 */
	private void getOrderStatus(final String studentAccount,final String teacherAccount,final String nickName){
		Call<OrderState> call = HttpService.api.getOrderStatus(studentAccount,teacherAccount);
		call.enqueue(new Callback<OrderState>() {
			@Override
			public void onResponse(Call<OrderState> call, Response<OrderState> res) {
				OrderState response = res.body();
				if (response== null) {
					ToastUtil.show(mContext.getString(R.string.error));

				}else {
					if (response.data == null || response.data.size() == 0) {
						ToastUtil.show("无效聊天记录，无效订单");
					} else {
						OrderStateData data = response.data.get(0);
						XiaobaiHelper.startChat(mContext,data,teacherAccount,nickName);
					}
				}
			}

			@Override
			public void onFailure(Call<OrderState> call, Throwable t) {
				ToastUtil.show(mContext.getString(R.string.error));
			}
		});
	}
}
