/*
 * Shows one answer fetched by its id and lets a logged-in user toggle a like or the opposing
 * reaction on it. start puts the id in the intent; initViewsAndEvents reads it, requests the
 * detail, and attaches the click listeners. The fetched AnswerDetail is kept in data, which
 * setView, setLikeAndHate, the click handlers and onClickShare all share. The like and hate
 * handlers first change the counters and inclination in data, then redraw, then report the choice
 * to the server without waiting for its reply.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.AnswerDetail;
import info.belmeza.novice.bean.career.AnswerDetailResponse;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerDetailsActivity extends BaseCommonActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.jiav)
    ImageView autIv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.date)
    TextView dateTv;
    @Bind(R.id.details)
    TextView detailsTv;
    @Bind(R.id.like_layout)
    RelativeLayout likeLayout;
    @Bind(R.id.pic1)
    ImageView likeIv;
    @Bind(R.id.like_num)
    TextView likeNumTv;
    @Bind(R.id.hint1)
    TextView likeTv;
    @Bind(R.id.hate_layout)
    RelativeLayout hateLayout;
    @Bind(R.id.pic2)
    ImageView hateIv;
    @Bind(R.id.hate_num)
    TextView hateNumTv;
    @Bind(R.id.hint2)
    TextView hateTv;
    @Bind(R.id.main)
    RelativeLayout mainLayout;
    @Bind(R.id.comment_layout)
    RelativeLayout commentLayout;
    @Bind(R.id.comment_num)
    TextView commentNumTv;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.title)
    TextView titleTopTv;

    /**
     * Read once from the intent. It is used for the detail request, for every setInclination call
     * and for opening the comment list.
     */
    String answerId;

    @Override
    protected String getTitleText() {
        return "回答详情";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_answer_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. With
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives the intent without being
     * recreated, so initViewsAndEvents does not run again for it.
     */
    public static void start(Context context, String answerId) {
        Intent intent = new Intent(context, AnswerDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("answerId", answerId);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Expects the extra put in by start; a null here is passed straight into the detail
        // request.
        answerId = getIntent().getStringExtra("answerId");
        getData();
        // Listeners are attached before the response arrives, and most of them read data. data
        // stays null until the first successful load.
        setListener();
    }

    AnswerDetail data;

    /**
     * Shows the loading view over mainLayout, then fetches the detail asynchronously. The outcome
     * is one of three: the content is shown, an error view appears whose retry calls getData
     * again, or the screen closes with a toast.
     */
    private void getData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getAnswerDetail(Preferences.getUserAccount(), answerId);
        request.enqueue(new Callback<AnswerDetailResponse>() {
            @Override
            public void onResponse(Call<AnswerDetailResponse> call, Response<AnswerDetailResponse> res) {
                AnswerDetailResponse response = res.body();
                // A null body, for example from a response Retrofit could not convert, is treated
                // like a network failure and offers a retry.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                } else if (response.isSuccess()) {
                    toggleShowLoading(false);
                    // The server returns a list, and only its first element is displayed.
                    data = response.getData().get(0);
                    if (data != null) {
                        setView();
                    }
                } else {
                    // A response with a body that reports no success is treated as a removed
                    // answer, and the screen is closed instead of offering a retry.
                    ToastUtil.show("该回答已被删除");
                    AnswerDetailsActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<AnswerDetailResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Copies data into the views. It is called once per successful load, after data has been set.
     */
    private void setView() {
        titleTv.setText(data.getContent());
        detailsTv.setText(data.getAnswerContent());
        nameTv.setText(data.getAnswerUserName());
        ImageLoader.getInstance().displayImage(data.getAnswerUserPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        // Only role "1" shows the autIv badge. Any other value uses INVISIBLE, which keeps the
        // badge's space in the layout.
        if (data.getAnswerUserRole().equals("1")) {
            autIv.setVisibility(View.VISIBLE);
        } else {
             autIv.setVisibility(View.INVISIBLE);
        }
        // The answer time is a string of epoch milliseconds. It is shown as month and day in the
        // device's default time zone, followed by a suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日");
        Date date = new Date();
        date.setTime(Long.parseLong(data.getAnswerTime()));
        String str = sdf.format(date);
        dateTv.setText(str + "回答");
        // Concatenating with "" makes these ints into text, so the setText(CharSequence) overload
        // is used rather than setText(int), which would treat the number as a string resource id.
        likeNumTv.setText("" + data.getLikeNum());
        hateNumTv.setText("" + data.getHeheNum());
        commentNumTv.setText("" + data.getAppraiseNum());
        setLikeAndHate();
    }

    /**
     * Redraws both counters and the reaction state from data. It runs after the first load and
     * again after each tap. Inclination "1" highlights the like side and greys the other, "0" does
     * the reverse, and any other value, such as "2", shows both unselected icons.
     */
    private void setLikeAndHate() {
        likeNumTv.setText("" + data.getLikeNum());
        hateNumTv.setText("" + data.getHeheNum());
        if (data.getInclination().equals("1")) {
            likeIv.setImageResource(R.drawable.best1);
            hateIv.setImageResource(R.drawable.bad2);
            likeNumTv.setTextColor(Color.parseColor("#ebb100"));
            likeTv.setTextColor(Color.parseColor("#353535"));
            hateNumTv.setTextColor(Color.parseColor("#8f8f8f"));
            hateTv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (data.getInclination().equals("0")) {
            hateIv.setImageResource(R.drawable.bad1);
            likeIv.setImageResource(R.drawable.best2);
            hateNumTv.setTextColor(Color.parseColor("#ebb100"));
            hateTv.setTextColor(Color.parseColor("#353535"));
            likeNumTv.setTextColor(Color.parseColor("#8f8f8f"));
            likeTv.setTextColor(Color.parseColor("#8f8f8f"));
        } else {
            hateIv.setImageResource(R.drawable.bad2);
            likeIv.setImageResource(R.drawable.best2);
        }
    }

    private void setListener() {
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the question this answer belongs to, using the id carried in data.
                QuestionDetailActivity.start(mContext, data.getQuestionId());
            }
        });

        // Places a share icon on the right of the title bar; tapping it opens the share panel
        // built in onClickShare.
        setOnClickRightIv(getResources().getDrawable(R.drawable.share_job_03), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShare();
            }
        });

        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only role "1" users, the same role that shows the badge, have a consultant page
                // that can be opened. For any other role a toast is shown instead.
                if (data.getAnswerUserRole().equals("1")) {
                    ConsultantPagerActivity.start(mContext, data.getAnswerUserCode());
                } else {
                    ToastUtil.show("无法查看非加V用户的主页哦");
                }
            }
        });

        // Toggles the like locally before the server hears of it. Example: likeNum 5, heheNum 3,
        // inclination "0". A tap gives 6 and 2 with inclination "1", and a second tap gives 5 with
        // inclination "2". The value "1" is sent to the server both when adding and when
        // withdrawing the like.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getApp().isLogin()) {
                    // Blocks further taps for 1000 ms, so fast repeated taps cannot change the
                    // counters twice before the screen updates.
                    likeLayout.setClickable(false);
                    if (!data.getInclination().equals("1")) {
                        int likeNum = data.getLikeNum();
                        likeNum += 1;
                        data.setLikeNum(likeNum);
                        if (data.getInclination().equals("0")) {
                            int heheNum = data.getHeheNum();
                            heheNum -= 1;
                            data.setHeheNum(heheNum);
                        }
                        data.setInclination("1");
                    } else {
                        int likeNum = data.getLikeNum();
                        likeNum -= 1;
                        data.setLikeNum(likeNum);
                        data.setInclination("2");
                    }
                    setLikeAndHate();
                    setInclination("1");
                    // The Handler is created on the UI thread, so the runnable also runs there.
                    // likeLayout may have been cleared by unbind before the delay ends, hence the
                    // null check.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (likeLayout != null) {
                                likeLayout.setClickable(true);
                            }
                        }
                    }, 1000);
                } else {
                    LoginNewActivity.start(mContext);
                }
            }
        });

        // Mirrors the like handler for the other reaction. Example: heheNum 3, likeNum 5,
        // inclination "1". A tap gives 4 and 4 with inclination "0", and a second tap gives 3 with
        // inclination "2". The value "0" is sent each time.
        hateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getApp().isLogin()) {
                    hateLayout.setClickable(false);
                    if (!data.getInclination().equals("0")) {
                        int heheNum = data.getHeheNum();
                        heheNum += 1;
                        data.setHeheNum(heheNum);
                        if (data.getInclination().equals("1")) {
                            int likeNum = data.getLikeNum();
                            likeNum -= 1;
                            data.setLikeNum(likeNum);
                        }
                        data.setInclination("0");
                    } else {
                        int heheNum = data.getHeheNum();
                        heheNum -= 1;
                        data.setHeheNum(heheNum);
                        data.setInclination("2");
                    }
                    setLikeAndHate();
                    setInclination("0");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hateLayout != null) {
                                hateLayout.setClickable(true);
                            }
                        }
                    }, 1000);
                } else {
                    LoginNewActivity.start(mContext);
                }
            }
        });

        // Comments can only be viewed when logged in; otherwise the login screen opens.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getApp().isLogin()) {
                    AllCommentActivity.start(mContext, answerId);
                } else {
                    LoginNewActivity.start(mContext);
                }
            }
        });

        titleTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryTop();
            }
        });
    }

    /**
     * Time of the last tap on the title that opened a one-second window; 0 until the first tap.
     */
    protected long exitTime = 0L;
    // A second tap on the title within one second scrolls back to the top
    protected void tryTop() {
        // Example: taps at t and at t+600 ms scroll to the top, while taps at t and at t+1500 ms
        // only restart the window. exitTime is not updated when scrolling, so any further tap
        // within 1000 ms of the first tap also scrolls.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            exitTime = System.currentTimeMillis();
        } else {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Sends the chosen reaction for answerId. On success it does nothing, since the screen was
     * already updated. On a null body, a failure or an error response it only shows a toast, and
     * the local counters keep their changed values.
     */
    private void setInclination(String inclination) {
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

    /**
     * Only works once the detail has loaded. Otherwise the tap is ignored.
     */
    private void onClickShare() {
        if (data == null) {
            return;
        }
        // The link is the static answer page with the user account and this answer's id appended
        // as query text. The same link is used for every url field of the share panel.
        String url = Urls.StaticHtml.ANSWERDETAIL + Preferences.getUserAccount() + "&answerId=" + data.getAnswerId();

        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl(Urls.StaticHtml.LOGO);
        oks.setTitle(data.getContent());
        oks.setText(data.getAnswerContent());
        oks.setUrl(url);
        oks.setSite(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        oks.show(this);
    }
}
