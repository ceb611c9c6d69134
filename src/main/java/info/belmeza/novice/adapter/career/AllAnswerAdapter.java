/*
 * Binds one answer row per AnswerListDetail: the avatar, author name, answer text,
 * like/hehe/comment counts, and a V badge for authors whose role is "1". Taps on the row open the
 * answer detail, taps on the comment count open the comment list, and taps on the author area open
 * a consultant page. The like and hehe counts work as a two-button vote. Each vote click reads the
 * item's inclination, changes the item's counts and inclination in place, redraws the icons
 * through showDrawable and sends the new inclination with setInclination. The item object holds
 * the vote state between clicks and rebinds.
 */
package info.belmeza.novice.adapter.career;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.career.AllCommentActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.AnswerListDetail;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * describe:回答的适配器
 */

public class AllAnswerAdapter extends BaseQuickAdapter<AnswerListDetail, BaseViewHolder> {

    /**
     * No initial list is passed to the base adapter. layoutResId is the row layout inflated for
     * every item.
     */
    public AllAnswerAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    /**
     * Runs for each bind of a possibly recycled holder, so every view state and listener set here
     * replaces whatever an earlier item left behind.
     */
    @Override
    public void convert(BaseViewHolder helper, final AnswerListDetail answerDetail) {
        CircleImageView headIv = helper.getView(R.id.avatar);
        ImageLoader.getInstance().displayImage(
                answerDetail.getAnswerUserPhoto(),
                headIv,
                ImageUtil.getDefaultOption()
        );
        TextView userNameTv = helper.getView(R.id.user_name);
        userNameTv.setText(answerDetail.getAnswerUserName());
        TextView answerContentTv = helper.getView(R.id.answer_content);
        answerContentTv.setText(answerDetail.getAnswerContent());
        String zancount;
        String hehecount;
        String pingluncount;
        final ImageView jiav = helper.getView(R.id.jiav);
        final TextView tview;
        final TextView heheview;
        final TextView plview;
        // Empty or null counts show as "0". Both click handlers repeat the same fallback before
        // parsing, so a row with no counts can still be voted on.
        if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
            zancount = "0";
        } else {
            zancount = answerDetail.getLikeNum();
        }
        if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
            hehecount = "0";
        } else {
            hehecount = answerDetail.getHeheNum();
        }
        if (TextUtils.isEmpty(answerDetail.getAppraiseNum())) {
            pingluncount = "0";

        } else {
            pingluncount = answerDetail.getAppraiseNum();
        }
        tview = helper.getView(R.id.dianzan);
        heheview = helper.getView(R.id.hehe);
        plview = helper.getView(R.id.comment);
        tview.setText(zancount);
        heheview.setText(hehecount);
        plview.setText(pingluncount);
        final RelativeLayout userLayout = helper.getView(R.id.info_layout);
        // Hidden first on every bind so that a recycled row which showed the badge for a role-"1"
        // author does not keep it for another author.
        jiav.setVisibility(View.GONE);
        RelativeLayout rlt = helper.getView(R.id.main_layout);
        rlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerDetailsActivity.start(mContext, answerDetail.getAnswerId());
            }
        });
        // Only role "1" opens a consultant page. Any other role, including an empty one, gets a
        // toast. The listener is replaced either way because the holder may still carry the
        // previous item's listener.
        if (!TextUtils.isEmpty(answerDetail.getAnswerUserRole()) && answerDetail.getAnswerUserRole().equals("1")) {
            jiav.setVisibility(View.VISIBLE);
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultantPagerActivity.start(mContext, answerDetail.getAnswerUserCode());
                }
            });
        } else {
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show("无法查看非加V用户的主页哦");
                }
            });
        }
        plview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllCommentActivity.start(mContext, answerDetail.getAnswerId());
            }
        });
        // Parsed once here only to draw the starting icons at the end of convert. The click
        // handlers re-read the item's inclination because earlier clicks change it. The field must
        // hold an integer string, since there is no fallback around parseInt.
        int inclination = Integer.parseInt(answerDetail.getInclination());
        // The like view needs a login. Without one it opens the login screen and changes nothing.
        tview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    String cc1;
                    String c2;
                    int sta = Integer.parseInt(answerDetail.getInclination());
                    int zan;
                    int hehe;
                    if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
                        cc1 = "0";
                    } else {
                        cc1 = answerDetail.getLikeNum();
                    }
                    if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
                        c2 = "0";

                    } else {
                        c2 = answerDetail.getHeheNum();
                    }
                    // Like-click transitions: state 0 goes to 1 with likes up one and hehe down
                    // one; state 1 goes to 2 with likes down one; state 2 goes to 1 with likes up
                    // one; any other value does nothing. Example: likes "5", hehe "3" and state 2;
                    // a tap gives likes 6 and state 1, and a second tap gives likes 5 and state 2.
                    if (sta == 0) {
                        zan = Integer.parseInt(cc1) + 1;
                        hehe = Integer.parseInt(c2) - 1;
                        // The item, icons and text change here whatever the server later replies,
                        // so a rebind of this row shows the same vote the user just made.
                        answerDetail.setInclination("1");
                        showDrawable(tview, heheview, 1);
                        setInclination("1", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zan));
                        answerDetail.setHeheNum(String.valueOf(hehe));
                        tview.setText(String.valueOf(zan));
                        heheview.setText(String.valueOf(hehe));
                    } else if (sta == 1) {
                        zan = Integer.parseInt(cc1) - 1;
                        hehe = Integer.parseInt(c2);
                        answerDetail.setInclination("2");
                        showDrawable(tview, heheview, 2);
                        setInclination("2", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zan));
                        answerDetail.setHeheNum(String.valueOf(hehe));
                        tview.setText(String.valueOf(zan));
                        heheview.setText(String.valueOf(hehe));
                    } else if (sta == 2) {
                        zan = Integer.parseInt(cc1) + 1;
                        answerDetail.setInclination("1");
                        showDrawable(tview, heheview, 1);
                        setInclination("1", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zan));
                        tview.setText(String.valueOf(zan));
                    }
                }
            }
        });
        // The hehe view mirrors the like handler, with the same login check and count fallback.
        heheview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    String zan;
                    String hehe;
                    int sta = Integer.parseInt(answerDetail.getInclination());
                    int zanCount, heheCount;
                    if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
                        zan = "0";
                    } else {
                        zan = answerDetail.getLikeNum();
                    }

                    if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
                        hehe = "0";
                    } else {
                        hehe = answerDetail.getHeheNum();
                    }
                    // Hehe-click transitions: state 0 goes to 2 with hehe down one; state 1 goes
                    // to 0 with likes down one and hehe up one; state 2 goes to 0 with hehe up
                    // one; other values do nothing. Example: likes "5", hehe "3" and state 1; a
                    // tap gives likes 4, hehe 4 and state 0.
                    if (sta == 0) {
                        zanCount = Integer.parseInt(zan);
                        heheCount = Integer.parseInt(hehe) - 1;
                        answerDetail.setInclination("2");
                        showDrawable(tview, heheview, 2);
                        setInclination("2", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zanCount));
                        answerDetail.setHeheNum(String.valueOf(heheCount));
                        tview.setText(String.valueOf(zanCount));
                        heheview.setText(String.valueOf(heheCount));
                    } else if (sta == 1) {
                        zanCount = Integer.parseInt(zan) - 1;
                        heheCount = Integer.parseInt(hehe) + 1;
                        answerDetail.setInclination("0");
                        showDrawable(tview, heheview, 0);
                        setInclination("0", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zanCount));
                        answerDetail.setHeheNum(String.valueOf(heheCount));
                        tview.setText(String.valueOf(zanCount));
                        heheview.setText(String.valueOf(heheCount));
                    } else if (sta == 2) {
                        heheCount = Integer.parseInt(hehe) + 1;
                        answerDetail.setInclination("0");
                        showDrawable(tview, heheview, 0);
                        setInclination("0", answerDetail.getAnswerId());
                        answerDetail.setHeheNum(String.valueOf(heheCount));
                        heheview.setText(String.valueOf(heheCount));
                    }
                }
            }
        });
        // Runs after the listeners are set and uses the value parsed at bind time, so the icons
        // match the item as it stands when the row is shown.
        showDrawable(tview, heheview, inclination);
    }

    /**
     * cc1 is the like view and c2 the hehe view at every call site. State 0 puts hehehuang on the
     * hehe view and career_best on the like view. State 1 puts zanhuang on the like view and
     * career_bad on the hehe view. Any other value puts career_best on the like view and
     * career_bad on the hehe view.
     */
    private void showDrawable(TextView cc1, TextView c2, int inclination) {
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.zanhuang);
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.hehehuang);
        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.career_best);
        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.career_bad);
        if (inclination == 0) {
            // setCompoundDrawables draws nothing for a drawable that has no bounds, so each
            // drawable is sized to its minimum width and height before it is attached on the left.
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            c2.setCompoundDrawables(drawable2, null, null, null);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            cc1.setCompoundDrawables(drawable3, null, null, null);
        } else if (inclination == 1) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            cc1.setCompoundDrawables(drawable1, null, null, null);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            c2.setCompoundDrawables(drawable4, null, null, null);
        } else {
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            cc1.setCompoundDrawables(drawable3, null, null, null);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            c2.setCompoundDrawables(drawable4, null, null, null);
        }
    }

    /**
     * Sends the new inclination for the current account without waiting for a reply. A missing
     * body, a rejected vote or a network failure only shows the error toast. The row's counts stay
     * as already set.
     */
    private void setInclination(String inclination, String answerId) {
        // The account is read from Preferences when the request is sent, not taken from the item.
        Call<BaseResponse> call = HttpService.publicApi.setInclination(Preferences.getUserAccount(), inclination, answerId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(R.string.error);
                } else if (response.isSuccess()) {

                } else {
                    ToastUtil.show(R.string.error);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(R.string.error);
            }
        });
    }
}
