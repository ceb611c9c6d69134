/*
 * Binds a teacher's consultation orders. Each row shows the student's avatar, nickname, school,
 * title, price, order time and text, a status label and, for some statuses, one action button.
 * Tapping the row opens TeacherOrderDetailsActivity with the order's consult code. Buttons for
 * statuses "2" and "3" call getOrderStatus, which asks the server whether chat is possible and
 * passes the first returned record to XiaobaiHelper.startChat. The evaluate button opens
 * TeacherEvaluateActivity instead.
 */
package info.belmeza.novice.adapter.teacher;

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
import info.belmeza.novice.activity.teacher.TeacherEvaluateActivity;
import info.belmeza.novice.activity.teacher.TeacherOrderDetailsActivity;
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

public class TeacherOrderAdapter extends HelperAdapter<StuMyConInfoData> {


    public TeacherOrderAdapter(List<StuMyConInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, final StuMyConInfoData data) {
        ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
        MyApplication.getApp().displayRoundAvatar(iv_pic, data.getPhoto());

        helper.setText(R.id.name, data.getNikename());
        helper.setText(R.id.title2, data.getSchool());
        helper.setText(R.id.job, data.getZhicheng());
        // The price is prefixed with the full-width yuan sign, and the order time with a "下单时间："
        // (order time) label.
        helper.setText(R.id.money, "￥" + data.getPrice());
        helper.setText(R.id.time, "下单时间：" + data.getOrderTime());
        helper.setText(R.id.title, data.getTextContent());
        LinearLayout root = (LinearLayout) helper.getView(R.id.ll_xiang);
        // The whole ll_xiang block is the tap target. The detail screen receives the code under
        // the "consultCode" extra.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherOrderDetailsActivity.class);
                intent.putExtra("consultCode", data.getConsultCode());
                mContext.startActivity(intent);
            }
        });
        final RelativeLayout showBtnLayout = (RelativeLayout) helper.getView(R.id.bt_show);
        // The button block is hidden first, so only the statuses that set it VISIBLE show it on a
        // reused row. typeTv is cleared the same way, so status "1" and unknown codes show no
        // text.
        showBtnLayout.setVisibility(View.GONE);
        // One button view is shared by all statuses. Each case that shows it sets a fresh
        // listener, which replaces the one left by the row's previous item.
        TextView btn = (TextView) helper.getView(R.id.yes_bt);
        TextView typeTv = (TextView) helper.getView(R.id.type);
        typeTv.setText("");
        switch (data.getOrderStatus()) {
            case "1":
                break;
            // "2" (pending confirmation) and "3" (in consultation) run the same chat check; only
            // the labels differ. Both pass the student's user code, the logged-in account and the
            // student's name.
            case "2":
                typeTv.setText("待确认");
                btn.setText("去确认");
                showBtnLayout.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderStatus(data.getUserCode(), Preferences.getUserAccount(), data.getName());
                    }
                });
                break;
            case "3":
                typeTv.setText("咨询中");
                btn.setText("进入会话");
                showBtnLayout.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderStatus(data.getUserCode(), Preferences.getUserAccount(), data.getName());
                    }
                });
                break;
            case "4":
                typeTv.setText("待退款");
                btn.setText("去处理");
                showBtnLayout.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            // Statuses "5" and "9" share one branch. A conapprise of "0" means not yet evaluated,
            // so the evaluate button shows. Otherwise the row is marked finished, and a suborder
            // status of "91" changes the label to refund refused. TextUtils.equals also accepts a
            // null suborder status.
            case "5":
            case "9":
                if (data.getConapprise().equals("0")) {
                    typeTv.setText("待评价");
                    btn.setText("去评价");
                    showBtnLayout.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeacherEvaluateActivity.start(mContext,data.getConsultCode());
                        }
                    });
                } else {
                    typeTv.setText("已完成");
                    if (TextUtils.equals(data.getSuborderStatus(), "91")) {
                        typeTv.setText("拒绝退款");
                    }
                }
                break;
            // Statuses "6" to "10" are labels only: cancelled, refund agreed, counselor refused
            // and customer service involved. The button stays hidden.
            case "6":
                typeTv.setText("已取消");
                break;
            case "7":
                typeTv.setText("同意退款");
                break;
            case "8":
                typeTv.setText("顾问已拒绝");
                break;
            case "10":
                typeTv.setText("客服介入");
                break;
        }
    }


    /**
     * 判断现在是否能聊天
     *
     * @param student_account 学生云信账号
     * @param teacher_account 老师云信账号
     */
    private void getOrderStatus(final String student_account, String teacher_account, final String name) {
        // The server checks the student code against the logged-in teacher account. The result
        // arrives through the Retrofit callback.
        Call<OrderState> call = HttpService.api.getOrderStatus(student_account, teacher_account);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                OrderState response = res.body();
                // Retrofit gives a null body for a non-success HTTP response, and this shows the
                // generic error text.
                if (response == null) {
                    ToastUtil.show(mContext.getString(R.string.error));
                } else if (response.data != null && response.data.size() != 0) {
                    OrderStateData data = response.data.get(0);
                    XiaobaiHelper.startChat(mContext, data, student_account, name);
                } else {
                    ToastUtil.show("无效聊天记录，无效订单");
                }
            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                // A network or conversion failure shows the same generic error as a null body.
                ToastUtil.show(mContext.getString(R.string.error));
            }
        });
    }

}
