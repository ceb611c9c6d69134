/*
 * Binds each live-session row: cover image, start time, title, a price whose currency sign gets
 * its own text size, and an original price that is struck through or hidden. The live status
 * string sets the status label and the hint button's text and colours. The hint's click handler
 * switches on that same status to open a review, live, statistics, recruitment or edit screen,
 * after a permission check through the hosting PermissionActivity. Status "6" rows get a delete
 * button that asks for confirmation, calls the delete endpoint and, on success, posts an EventBus
 * event so a subscriber can reload the list. Company accounts, checked through MyApplication, get
 * recruitment targets in place of statistics and a failure-reason panel.
 */
package info.belmeza.novice.adapter;

import android.Manifest;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.company.CompanyJobNewActivity;
import info.belmeza.novice.activity.teacher.FillLiveActivity;
import info.belmeza.novice.activity.teacher.LiveCheckActivity;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveListNewAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder> {
    public LiveListNewAdapter(int layoutResId) {
        // The list starts as null, so rows appear only after data is handed to the base adapter
        // later.
        super(layoutResId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveListInfoData data) {
        ImageView picIv = helper.getView(R.id.pic);
        // centerCrop is applied on top of the shared default options, so the cover fills the view
        // and is cropped rather than letterboxed.
        Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(picIv);
        helper.setText(R.id.time, "直播时间：" + DateTimeHelper.getAlltime2(data.getStartTime()));
        helper.setText(R.id.title, data.getTitle());

        TextView priceTv = helper.getView(R.id.price);
        TextView originalTv = helper.getView(R.id.original_price);
        String price = "¥" + data.getPrice();
        SpannableString msp = new SpannableString(price);
        // Only index 0 to 1, the currency sign, gets a 14dp size. For price "99" the text is
        // "¥99", and just "¥" is 14dp while "99" keeps the view's own size.
        msp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(msp);
        // getView gives null when the row layout has no original_price view, and then this whole
        // block is skipped.
        if (originalTv != null) {
            if (!TextUtils.isEmpty(data.getOriginalPrice())) {
                originalTv.setText("¥" + data.getOriginalPrice());
                //中划线
                originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalTv.setVisibility(View.VISIBLE);
            } else {
                // Hiding it, rather than just clearing the text, keeps a recycled row from showing
                // another item's old price.
                originalTv.setVisibility(View.GONE);
            }
        }
        TextView typeTv = helper.getView(R.id.type);
        TextView hintTv = helper.getView(R.id.hint);
        TextView delTv = helper.getView(R.id.del);

        TextView causeTv = helper.getView(R.id.cause);
        RelativeLayout causeLayout = helper.getView(R.id.cause_layout);
        // equals is called on getLiveType, so the type must never be null. Type "4" turns the
        // delete view into a second button with its own label. Later status branches can still
        // hide it or relabel it.
        if (data.getLiveType().equals("4")){
            delTv.setVisibility(View.VISIBLE);
            delTv.setText("招聘详情");
            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {
            delTv.setVisibility(View.GONE);
        }

        // Company rows start with the reason panel hidden, and only status "6" shows it again. For
        // other accounts this code never touches the panel, so the layout's own visibility
        // applies.
        if (MyApplication.getApp().isCompanyCode()) {
            causeLayout.setVisibility(View.GONE);
        }

        // Each status sets the status label and the hint button's text and style. The listener
        // below picks the hint's click target from the same status value. Status "6" hides the
        // hint, so a recycled row shows it again first.
        hintTv.setVisibility(View.VISIBLE);
        switch (data.getLiveStatus()) {
            case "1":
                typeTv.setText("审核中");
                hintTv.setText("直播预览");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                hintTv.setBackgroundResource(R.drawable.shape_new_live);
                break;
            case "2":
                typeTv.setText("未开始");
                hintTv.setText("直播详情");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                hintTv.setBackgroundResource(R.drawable.shape_new_live_yellow);
                break;
            case "3":
                typeTv.setText("进行中");
                hintTv.setText("直播间");
                hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                hintTv.setBackgroundResource(R.drawable.shape_new_live_yellow);
                break;
            case "4":
                typeTv.setText("已结束");
                hintTv.setText("收益统计");
                // For company accounts a finished session points to recruitment details instead of
                // earnings, with the grey style. The delete view is hidden even when live type "4"
                // showed it above.
                if (MyApplication.getApp().isCompanyCode()){
                    hintTv.setText("招聘详情");
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                    hintTv.setBackgroundResource(R.drawable.shape_new_live);
                    delTv.setVisibility(View.GONE);
                } else {
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                    hintTv.setBackgroundResource(R.drawable.shape_new_live_yellow);
                }
                break;
            case "5":
                typeTv.setText("回放");
                hintTv.setText("收益统计");
                if (MyApplication.getApp().isCompanyCode()){
                    hintTv.setText("招聘详情");
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_43));
                    hintTv.setBackgroundResource(R.drawable.shape_new_live);
                    delTv.setVisibility(View.GONE);
                } else {
                    hintTv.setTextColor(mContext.getResources().getColor(R.color.text_25));
                    hintTv.setBackgroundResource(R.drawable.shape_new_live_yellow);
                }
                break;
            case "6":
                typeTv.setText("审核失败");
                hintTv.setVisibility(View.GONE);
                // Status "6" reuses the delete view as the delete-record button, replacing any
                // label set by the live-type check above.
                delTv.setText("删除记录");

                if (MyApplication.getApp().isCompanyCode()){
                    causeLayout.setVisibility(View.VISIBLE);
                }
                delTv.setVisibility(View.VISIBLE);

                if (MyApplication.getApp().isCompanyCode()){
                    // The reviewer's description is embedded in a fixed message. It is only set
                    // for company accounts, matching when the panel is shown.
                    causeTv.setText("审核失败："+data.getVerifyDescription()+"  请登录示例招聘网站企业端重新修改再提交审核");
                }

                // The listener captures this row's data, so the delete request uses the live code
                // of the item bound here, not the item at the adapter position at click time.
                delTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAlertDialog("确定删除此记录？", "确定", "取消",
                                new AlertDialog.OnChooseClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Runs only on the dialog's positive button. The negative
                                        // callback does nothing, so cancelling just closes the
                                        // dialog.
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
                hintTv.setBackgroundResource(R.drawable.shape_new_live_yellow);
                break;
        }

        // mContext must be a PermissionActivity, or the cast throws on click. The three
        // permissions are passed along with the message shown when they are refused.
        hintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity) mContext).checkPermission(
                        new PermissionActivity.CheckPermListener() {
                            // Navigation happens only inside this callback, so no screen opens
                            // unless the permission check calls it.
                            @Override
                            public void superPermission() {
                                // Switches on the same status string as the binding switch above,
                                // so each label matches the screen it opens. Statuses outside "1"
                                // to "7" do nothing.
                                switch (data.getLiveStatus()) {
                                    case "1":
                                        LiveCheckActivity.start(mContext,data.getLiveCode());
                                        break;
                                    case "2":
                                    case "3":
                                    case "7":
                                        // Not started, live and cancelled sessions all go through
                                        // LiveHelper with the whole item, not just its code.
                                        LiveHelper.start(mContext, data);
                                        break;
                                    case "4":
                                    case "5":
                                        // Company accounts go to the recruitment screen. Others go
                                        // to earnings statistics, which also needs the live type.
                                        if (MyApplication.getApp().isCompanyCode()){
                                            CompanyJobNewActivity.start(mContext,data.getLiveCode());
                                        }else {
                                            LiveSumActivity.start(mContext, data.getLiveCode(), data.getLiveType());
                                        }
                                        break;
                                    case "6":
                                        if (!MyApplication.getApp().isCompanyCode()){
                                            FillLiveActivity.start(mContext,data.getLiveCode());
                                        }
                                        break;
                                }
                            }
                        },
                        "请给予权限，才能正常使用",
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    /**
     * Deletes the session on the server through the teacher API. The list is not changed here: a
     * successful reply posts LIVE_ISSUE_LIST, and whatever subscribes to that event is left to
     * reload. A null body or a failed call shows the generic error toast. A reply that is not
     * successful shows nothing.
     */
    private void delLive(String liveCode) {
        Call<BaseResponse> call = HttpService.teacherApi.delLive(liveCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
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
     * Shows a cancelable confirm dialog as a fragment. An empty string goes first to setString and
     * the message text last, and the transaction uses a close transition with an empty tag.
     */
    public void showAlertDialog(String text, String positiveStr,
                                String negativeStr, AlertDialog.OnChooseClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setString("", positiveStr, negativeStr, text);
        // mContext must be a BaseCommonActivity for its support FragmentManager, or this cast
        // throws.
        FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }
}
