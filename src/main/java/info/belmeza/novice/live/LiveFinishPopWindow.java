/*
 * Full-screen end-of-live popup like the horizontal one, but it handles company lives and hands
 * share and close to a listener instead of acting itself. The constructor fills the header with
 * the company logo and name when isCompnantLive is true, or with the consultant photo and name
 * when it is not, and hides the follow button for company lives. It only builds the PopupWindow:
 * callers show it with show() and close it with popupdismiss(). Follow sends one Retrofit request
 * and, on success, flips isFollow and changes the button to its followed look.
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

public class LiveFinishPopWindow {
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
    private LiveDetailsInfoData liveData;

    private View root;
    //PopupWindow对象
    private PopupWindow popupWindow;

    /**
     * Optional; without it, share and close taps do nothing, and close does not even dismiss the
     * popup.
     */
    private LiveFinishPopWindowListener listener;

    public void setListener(LiveFinishPopWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the focusable, full-size popup but does not show it, so the anchor root only needs a
     * window when show() is called.
     */
    public LiveFinishPopWindow(Context context, View root, LiveDetailsInfoData liveData) {
        this.root = root;
        this.context = context;
        this.liveData = liveData;
        // 加载弹窗布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_live_finish, null);
        ImageView headIv = (ImageView) contentView.findViewById(R.id.head);
        TextView nameTv = (TextView) contentView.findViewById(R.id.name);
        attentionTv = (TextView) contentView.findViewById(R.id.attention);
        shareTv = (TextView) contentView.findViewById(R.id.share);
        closeTv = (TextView) contentView.findViewById(R.id.close);

        // Example: a company live shows getLogo and getComName in the header; any other live shows
        // getConPhoto and getName.
        if (liveData.isCompnantLive()) {
            ImageLoader.getInstance().displayImage(liveData.getLogo(), headIv, ImageUtil.initYDisplayImageOptions());
            nameTv.setText(liveData.getComName());
        } else {
            ImageLoader.getInstance().displayImage(liveData.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
            nameTv.setText(liveData.getName());
        }

        setListener();

        // INVISIBLE keeps the button's space so the layout does not shift, and an invisible view
        // gets no taps, so company lives cannot trigger a follow from here.
        if (liveData.isCompnantLive()) {
            attentionTv.setVisibility(View.INVISIBLE);
        } else {
            // Only the exact string "1" counts as followed; getAttentionCon must be non-null on
            // this path.
            if (liveData.getAttentionCon().equals("1")) {
                attentionTv.setText("已关注");
                attentionTv.setBackgroundResource(R.drawable.shape_ffffff);
                isFollow = true;
            } else {
                attentionTv.setText("+ 关注顾问");
                attentionTv.setBackgroundResource(R.drawable.shape1_ffd50c);
                isFollow = false;
            }
        }

        // PopupWindow对象,并且设置宽高
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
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
                // Sharing is done by the listener; this class builds no share content itself.
                if (listener != null) {
                    listener.onClickShare();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To close the popup, the listener's onClickClose has to call popupdismiss.
                if (listener != null) {
                    listener.onClickClose();
                }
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
        // Must be called by the owner after construction; at NO_GRAVITY and 0,0 with MATCH_PARENT
        // size it covers the anchor's window.
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Public, so callers can start a follow themselves; it is skipped when isFollow is already
     * true.
     */
    public void clickFollow() {
        if (!isFollow) {
            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), liveData.getConsultantCode());
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    // A null body (non-2xx or empty response) shows the error toast and changes
                    // nothing.
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(context.getString(R.string.error));
                    } else if (response.isSuccess()) {
                        // isFollow was false when the request went out, so it becomes true and
                        // later taps send no request; a response with success false is ignored.
                        isFollow = !isFollow;
                        attentionTv.setText("已关注");
                        attentionTv.setBackgroundResource(R.drawable.shape_ffffff);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // On network failure the button stays unchanged, so the user can tap again.
                    ToastUtil.show(context.getString(R.string.error));
                }
            });
        }
    }

    public interface LiveFinishPopWindowListener {
        void onClickClose();

        void onClickShare();
    }
}
