/*
 * Binds one live session from the issuer's own list to a row. The row shows the cover, start time,
 * title, and price with an optional struck-through original price. The live status sets the status
 * label and the style and text of the hint button. For status "6" it also turns the delete view
 * into a confirmed delete, which calls delLive and, on success, posts an EventBus event. Company
 * accounts get a different button set. Tapping the hint requests storage and audio permissions,
 * then routes by status to the review screen, LiveHelper or the edit screen.
 */
package info.belmeza.novice.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.teacher.FillLiveActivity;
import info.belmeza.novice.activity.teacher.LiveCheckActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveListAdapter extends HelperAdapter<LiveListInfoData> {
    public LiveListAdapter(List<LiveListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final LiveListInfoData data) {
        ImageView picIv = viewHolder.getView(R.id.pic);
        // The cover image loads asynchronously with the options from initBYDisplayImageOptions.
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), picIv, ImageUtil.initBYDisplayImageOptions());
        viewHolder.setText(R.id.time, "直播时间：" + data.getStartTime());
        viewHolder.setText(R.id.title, data.getTitle());
        TextView priceTv = viewHolder.getView(R.id.price);
        TextView originalTv = viewHolder.getView(R.id.original_price);
        // The yen sign is the first character, so the span over 0 to 1 draws only that sign at 14
        // dp. The amount keeps the view's own size. For example, price "99" becomes the yen sign
        // followed by "99".
        String price = "\u00A5" + data.getPrice();
        SpannableString msp = new SpannableString(price);
        msp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(msp);
        // The original-price view is optional, since not every row layout passed to this adapter
        // needs to contain it.
        if (null != originalTv) {
            if (!TextUtils.isEmpty(data.getOriginalPrice())) {
                originalTv.setText("\u00A5" + data.getOriginalPrice());
                originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalTv.setVisibility(View.VISIBLE);
            } else originalTv.setVisibility(View.GONE);
        }
        TextView typeTv = viewHolder.getView(R.id.type);
        final TextView hintTv = viewHolder.getView(R.id.hint);
        TextView delTv = viewHolder.getView(R.id.del);
        TextView causeTv = viewHolder.getView(R.id.cause);
        RelativeLayout causeLayout = viewHolder.getView(R.id.cause_layout);
        // Live type "4" shows the delete view with the recruitment-detail label. Any other type
        // hides it, though status "6" below shows it again as a delete button.
        if (data.getLiveType().equals("4")) {
            delTv.setVisibility(View.VISIBLE);
            delTv.setText("招聘详情");
            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else
            delTv.setVisibility(View.GONE);
        // Company accounts start with the failure-reason area hidden; only status "6" reveals it
        // again.
        if (MyApplication.getApp().isCompanyCode()) {
            causeLayout.setVisibility(View.GONE);
        }
        // The hint is made visible on every bind because status "6" hides it, and a recycled row
        // could otherwise stay hidden.
        hintTv.setVisibility(View.VISIBLE);
        switch (data.getLiveStatus()) {
            case "1":
                typeTv.setText("审核中");
                hintTv.setText("直播预览");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                hintTv.setBackgroundResource(R.drawable.shape2_8f);
                break;
            case "2":
                typeTv.setText("未开始");
                hintTv.setText("直播详情");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                hintTv.setBackgroundResource(R.drawable.shape1_yellow);
                break;
            case "3":
                typeTv.setText("进行中");
                hintTv.setText("进入直播间");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                hintTv.setBackgroundResource(R.drawable.shape1_yellow);
                break;
            case "4":
                typeTv.setText("已结束");
                hintTv.setText("收益统计");
                // For company accounts, ended and replay sessions swap the income-statistics label
                // for a detail label in the grey style. They also hide the delete view that live
                // type "4" may have shown.
                if (MyApplication.getApp().isCompanyCode()) {
                    hintTv.setText("直播详情");
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                    hintTv.setBackgroundResource(R.drawable.shape2_8f);
                    delTv.setVisibility(View.GONE);
                } else {
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                    hintTv.setBackgroundResource(R.drawable.shape1_yellow);
                }
                break;
            case "5":
                typeTv.setText("回放");
                hintTv.setText("收益统计");
                if (MyApplication.getApp().isCompanyCode()) {
                    hintTv.setText("直播详情");
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                    hintTv.setBackgroundResource(R.drawable.shape2_8f);
                    delTv.setVisibility(View.GONE);
                } else {
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                    hintTv.setBackgroundResource(R.drawable.shape1_yellow);
                }
                break;
            // A failed review hides the hint and turns the delete view into a delete-record button
            // for every account. Only company accounts also see the failure reason.
            case "6":
                typeTv.setText("审核失败");
                hintTv.setVisibility(View.GONE);
                delTv.setText("删除记录");
                if (MyApplication.getApp().isCompanyCode()) {
                    causeLayout.setVisibility(View.VISIBLE);
                }
                delTv.setVisibility(View.VISIBLE);
                if (MyApplication.getApp().isCompanyCode()) {
                    // The reason text joins the server's review description with a fixed note
                    // about resubmitting through the company site.
                    causeTv.setText("审核失败：" + data.getVerifyDescription() + "  请登录示例招聘网站企业端重新修改再提交审核");
                }
                // Deletion runs only after the user confirms the dialog. Choosing the negative
                // button does nothing.
                delTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("确定删除此记录？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                            @Override
                            public void onPositiveClick() {
                                delLive(data.getLiveCode());
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                    }
                });
                break;
            case "7":
                typeTv.setText("直播取消");
                hintTv.setText("直播详情");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                hintTv.setBackgroundResource(R.drawable.shape1_yellow);
                break;
        }
        hintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        switch (data.getLiveStatus()) {
                            // Sessions still under review open LiveCheckActivity. Statuses "2" to
                            // "5" and "7" open the session through LiveHelper.
                            case "1":
                                LiveCheckActivity.start(mContext, data.getLiveCode());
                                break;
                            case "2":
                            case "3":
                            case "4":
                            case "5":
                            case "7":
                                LiveHelper.start(mContext, data);
                                break;
                            case "6":
                                // For a failed review, only non-company accounts open
                                // FillLiveActivity to edit and resubmit. Company accounts get no
                                // action.
                                if (!MyApplication.getApp().isCompanyCode()) {
                                    FillLiveActivity.start(mContext, data.getLiveCode());
                                }
                                break;
                        }
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    /**
     * Sends the delete request asynchronously through the teacher API. The outcome is reported
     * only through a toast or an EventBus event, and the list itself is not changed here.
     */
    private void delLive(String liveCode) {
        Call<BaseResponse> call = HttpService.teacherApi.delLive(liveCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A missing response body is treated like a network failure and shows the same
                // error toast.
                if (response == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                    return;
                }
                if (response != null
                        && response.isSuccess()) {
                    // On success, the LIVE_ISSUE_LIST event is posted for subscribers. A body that
                    // reports failure produces no feedback.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_ISSUE_LIST));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }


    /**
     * Shows a cancelable confirm dialog with the given message and button labels, and passes the
     * choice to the listener. mContext must be a BaseCommonActivity, whose support fragment
     * manager commits the dialog with a close transition.
     */
    public void showAlertDialog(String text, String positiveStr, String negativeStr, AlertDialog.OnChooseClickListener listener) {
        AlertDialog alert2 = new AlertDialog();
        alert2.setCancelable(true);
        alert2.setListener(listener);
        alert2.setString("", positiveStr, negativeStr, text);
        FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        alert2.show(ft, "");
    }

}
