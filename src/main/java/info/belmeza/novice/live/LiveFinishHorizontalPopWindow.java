/*
 * Full-screen popup shown when a live session ends, with the consultant's photo and name plus
 * follow, share and close actions. The constructor inflates the layout, fills it from
 * LiveDetailsInfoData, sets the follow button from getAttentionCon, wires the clicks, builds a
 * focusable PopupWindow and shows it at once, so creating an instance is enough to display it.
 * Share builds a ShareSDK OnekeyShare from the live data. Follow sends one Retrofit request and
 * changes the button on success. isFollow is the only state that changes; the constructor and
 * clickFollow share it.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFinishHorizontalPopWindow {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 关注、分享、关闭按钮
     */
    private TextView attentionTv;
    private TextView shareTv;
    private TextView closeTv;

    /**
     * 参数
     */
    private boolean isFollow;
    /**
     * Must be non-null, and getAttentionCon must not return null, since equals is called on it.
     */
    private LiveDetailsInfoData liveData;

    /**
     * Anchor for showAtLocation; at NO_GRAVITY and 0,0 the popup is placed at the top left of its
     * window, so only the window it belongs to matters.
     */
    private View v;
    //PopupWindow对象
    private PopupWindow popupWindow;

    public LiveFinishHorizontalPopWindow(Context context, View v, LiveDetailsInfoData liveData) {
        this.v = v;
        this.context = context;
        this.liveData = liveData;
        // 加载弹窗布局
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_live_finish_horizontal, null);
        // The layout is inflated with a null parent, so its root layout params are ignored; the
        // PopupWindow below gives the size instead.
        ImageView headIv = (ImageView) mView.findViewById(R.id.head);
        TextView nameTv = (TextView) mView.findViewById(R.id.name);
        attentionTv = (TextView) mView.findViewById(R.id.attention);
        shareTv = (TextView) mView.findViewById(R.id.share);
        closeTv = (TextView) mView.findViewById(R.id.close);

        nameTv.setText(liveData.getName());
        ImageLoader.getInstance().displayImage(liveData.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());

        // Only the exact string "1" counts as followed; any other value, including an empty one,
        // shows the yellow follow button and leaves isFollow false.
        if (liveData.getAttentionCon().equals("1")) {
            attentionTv.setText("已关注");
            attentionTv.setBackgroundResource(R.drawable.shape_ffffff);
            isFollow = true;
        } else {
            attentionTv.setText("+ 关注顾问");
            attentionTv.setBackgroundResource(R.drawable.shape1_ffd50c);
            isFollow = false;
        }

        // Listeners are set before the window is built; clickFollow reads isFollow, so the state
        // above must already be set.
        setListener();
        // PopupWindow对象,并且设置宽高
        popupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Shown from the constructor, so the anchor v must already be attached to a window when
        // the object is created.
        show();
    }

    private void setListener() {
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFollow();
            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; nothing outside is told that the popup closed.
                popupdismiss();
            }
        });
    }

    public void popupdismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示窗口
     */
    public void show() {
        // MATCH_PARENT on both sides with position 0,0 makes the popup cover the anchor's window.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 分享
     */
    private void onClickShare() {
        // The title is joined as name, "-", company, " | ", position; for example name A, company
        // B and position C give "A-B | C".
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl(liveData.getConPhoto());
        oks.setTitle(liveData.getName() + "-" + liveData.getCompanyName() + " | " + liveData.getZhiwei());
        //text是分享文本，所有平台都需要这个字段
        oks.setText(liveData.getDetail());
        //url仅在微信使用
        oks.setUrl(liveData.getLiveShareUrl());
        //site是分享此内容的网站名称，仅在qq空间使用
        oks.setSite(liveData.getLiveShareUrl());
        //siteUrl是分享此内容的网站地址
        oks.setSiteUrl(liveData.getLiveShareUrl());
        oks.setTitleUrl(liveData.getLiveShareUrl());
        // The share page opens over the popup; the popup itself stays open.
        oks.show(context);
    }

    /**
     * Does nothing once isFollow is true; this class sends no unfollow request.
     */
    public void clickFollow() {
        if (!isFollow) {
            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), liveData.getConsultantCode());
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    // Retrofit gives a null body for a non-2xx response or an empty body, and both
                    // cases show the error toast.
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(context.getString(R.string.error));
                    } else if (response.isSuccess()) {
                        // isFollow was false when the request went out, so this flips it to true
                        // and later taps send no request.
                        isFollow = !isFollow;
                        attentionTv.setText("已关注");
                        attentionTv.setBackgroundResource(R.drawable.shape_ffffff);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Called on network or conversion failure; isFollow and the button stay
                    // unchanged, so the user can tap again.
                    ToastUtil.show(context.getString(R.string.error));
                }
            });
        }
    }
}
