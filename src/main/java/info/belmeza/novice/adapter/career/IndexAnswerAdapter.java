/*
 * Binds rows of the career-guidance home list, where each CareerIndexAnswer is either a question
 * with its latest answer or a horizontal strip of topics to follow. HelpConvert asks
 * checkLayoutIndex which kind the item is: items whose hot-follow list is null go to showAnswer,
 * and all others go to showFollow. Both branches change the bound item in place (vote counts and
 * inclination, follow flag), so later clicks on the same row read the updated values. Any action
 * that writes to the server first checks login and opens LoginNewActivity when the user is not
 * logged in.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.career.AllCommentActivity;
import info.belmeza.novice.activity.career.AnswerActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.AttentionTopicActivity;
import info.belmeza.novice.activity.career.CareerTopicActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.CareerIndexAnswer;
import info.belmeza.novice.bean.career.HotFollow;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 职业指导首页的回答adapter
 */

public class IndexAnswerAdapter extends HelperAdapter<CareerIndexAnswer> {

    /**
     * Defaults to true and is changed only through setShowRecomment; the binding code below does
     * not read it.
     */
    private boolean showRecomment = true;

    /**
     * checkLayoutIndex returns 0 for answer rows and 1 for follow rows, so the answer layout is
     * expected first in layoutIds and the follow layout second.
     */
    public IndexAnswerAdapter(List<CareerIndexAnswer> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    public void setShowRecomment(boolean showRecomment) {
        this.showRecomment = showRecomment;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final CareerIndexAnswer careerIndexAnswer) {
        // The branch must match the layout chosen for the same item, because each branch looks up
        // view ids that exist only in its own layout.
        if (checkLayoutIndex(position, careerIndexAnswer) == 0) {
            showAnswer(viewHolder, position, careerIndexAnswer);
        } else {//推荐关注
            showFollow(viewHolder, position, careerIndexAnswer);
        }
    }

    private void showFollow(HelperViewHolder viewHolder, int position, final CareerIndexAnswer careerIndexAnswer) {
        // The more link checks login at click time rather than at bind time, so logging in later
        // takes effect without rebinding.
        TextView moreTv = viewHolder.getView(R.id.more);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    AttentionTopicActivity.start(mContext);
                }
            }
        });

        LinearLayout mainLayout = viewHolder.getView(R.id.horizontalScrollView_layout);
        // Cards are built only while the strip is empty. A reused row view that already holds
        // cards is left as it is, so its cards stay those of the item it was first filled from.
        // getHotFollows is non-null here because checkLayoutIndex only routes items with a list to
        // this method.
        if (mainLayout.getChildCount() == 0) {
            List<HotFollow> followList = careerIndexAnswer.getHotFollows();
            for (int i = 0; i < followList.size(); i++) {
                // Inflated without a parent, so the card gets the LinearLayout's default params
                // when addView attaches it.
                View v = LayoutInflater.from(mContext).inflate(R.layout.hot_follow_item, null);
                ImageView cover = (ImageView) v.findViewById(R.id.cover);
                TextView title = (TextView) v.findViewById(R.id.follow_title);
                final TextView followTv = (TextView) v.findViewById(R.id.follow_tv);
                final TextView followNumTv = (TextView) v.findViewById(R.id.follow_num);
                // Captured by the click listeners below; the follow toggle writes to this same
                // object, so a second tap sees the state left by the first.
                final HotFollow hotFollow = followList.get(i);
                title.setText(hotFollow.getContent());
                ImageLoader.getInstance().displayImage(hotFollow.getUrl(), cover, ImageUtil.getDefaultOption());
                showFollowTv(followTv, hotFollow.hasFollow());//已关注  或者  关注
                // A count such as "2500" is shown as "2.5K关注"; see getFollowNumText.
                followNumTv.setText(getFollowNumText(hotFollow.getAttentionCout()));

                RelativeLayout topLayout = (RelativeLayout) v.findViewById(R.id.top_layout);
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CareerTopicActivity.start(mContext, hotFollow.getId());
                    }
                });
                followTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getApp().isLogin()) {
                            LoginNewActivity.start(mContext);
                        } else {
                            // The request depends on the state before the tap: a followed topic
                            // gets cancelAttention, otherwise insertAttention is sent with a null
                            // third argument.
                            Call<BaseResponse> call;
                            if (hotFollow.hasFollow()) {//取消关注
                                call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), hotFollow.getId());
                            } else {//关注
                                call = HttpService.publicApi.insertAttention(Preferences.getUserAccount(), hotFollow.getId(), null);
                            }
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if (response != null && response.isSuccess()) {
                                        // The flag has not been flipped yet, so the toast
                                        // describes the action that just succeeded.
                                        if (hotFollow.hasFollow()) {
                                            ToastUtil.show("取消关注成功");
                                        } else {
                                            ToastUtil.show("关注成功");
                                        }
                                        // Flips "1"/"0" and repaints the button only after a
                                        // successful response. On a missing body, a rejected
                                        // request or a network failure, both the flag and the
                                        // button keep their old state.
                                        hotFollow.setIfAttented(hotFollow.hasFollow() ? "0" : "1");
                                        showFollowTv(followTv, hotFollow.hasFollow());//已关注  或者  关注
                                    } else {
                                        ToastUtil.show(mContext.getString(R.string.error));
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    ToastUtil.show(mContext.getString(R.string.error));
                                }
                            });
                        }

                    }
                });
                mainLayout.addView(v);
            }
        }
    }

    private void showAnswer(HelperViewHolder viewHolder, int position, final CareerIndexAnswer careerIndexAnswer) {
        String time = careerIndexAnswer.getUpdateTime();
        // A null or non-numeric update time throws NumberFormatException here, before anything in
        // the row is bound.
        String formattime = DateTimeHelper.parseLongToDate(Long.parseLong(time), "MM月dd日");

        // Labels and ids are split on commas and paired by position, so the i-th label opens the
        // topic with the i-th id.
        final String[] labelIds = careerIndexAnswer.getLabelId().split(",");
        LinearLayout topicLayout = viewHolder.getView(R.id.topic_layout);
        // Row views are reused, so without clearing, the topic labels of earlier items would pile
        // up in front of this item's labels.
        topicLayout.removeAllViews();
        TextView tv = new TextView(mContext);
        tv.setText("来自话题 · ");
        tv.setTextColor(Color.parseColor("#8f8f8f"));
        topicLayout.addView(tv);
        String[] labels = careerIndexAnswer.getLabel().split(",");
        // Splitting an empty label string gives one empty element, so an item with no labels still
        // gets one blank topic view.
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                TextView topicTv = new TextView(mContext);
                topicTv.setText(" " + labels[i] + " ");
                topicTv.setTextColor(Color.parseColor("#8f8f8f"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 30 left margin is not scaled by screen density.
                params.setMargins(30, 0, 0, 0);
                topicLayout.addView(topicTv, params);
                if (labelIds != null && labelIds.length > 0) {
                    try {
                        // If an id is missing (fewer ids than labels) or not numeric, the
                        // exception is swallowed and that label is shown without a click listener.
                        final int id = Integer.parseInt(labelIds[i]);
                        topicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ids of 1000 and above only show a toast. For example, 999 opens
                                // CareerTopicActivity with "999", while 1000 does not.
                                if (id >= 1000) {
                                    ToastUtil.show("无法查看用户自定义的话题");
                                } else {
                                    CareerTopicActivity.start(mContext, String.valueOf(id));
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                }
            }
        }
        RelativeLayout emptyLayout = viewHolder.getView(R.id.empty_layout);
        TextView titleTv = viewHolder.getView(R.id.title);
        titleTv.setText(careerIndexAnswer.getContent());
        final RelativeLayout answerLayout = viewHolder.getView(R.id.answer_layout);
        TextView view = viewHolder.getView(R.id.empty_tv);
        TextView timeTv2 = viewHolder.getView(R.id.time_tv2);
        // An empty answerer name means the question has no answer yet, so the answer block is
        // hidden and the empty block invites the user to answer.
        if (TextUtils.isEmpty(careerIndexAnswer.getAnswerUserName())) {
            answerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else if (careerIndexAnswer.getUserCode().equals(Preferences.getUserAccount())) {
                        ToastUtil.show("不能回答自己的提问");
                    } else {
                        AnswerActivity.start(mContext, careerIndexAnswer.getQuestionId());
                    }
                }
            });
        } else {
            // Both visibilities are set in each branch because a reused row may still have the
            // other block visible from its previous item.
            answerLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            RelativeLayout infoLayout = viewHolder.getView(R.id.info_layout);
            CircleImageView avatarIv = viewHolder.getView(R.id.avatar);
            ImageLoader.getInstance().displayImage(careerIndexAnswer.getAnswerUserPhoto(), avatarIv, ImageUtil.getDefaultOption());
            final TextView nameTv = viewHolder.getView(R.id.user_name);
            nameTv.setText(careerIndexAnswer.getAnswerUserName());
            final TextView answerContentTv = viewHolder.getView(R.id.answer_content);
            answerContentTv.setText(careerIndexAnswer.getAnswerContent());
            timeTv2.setText(formattime);
            final String dianzan;
            // Empty counts from the server are shown as "0" instead of blank text.
            if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                dianzan = "0";
            } else {
                dianzan = careerIndexAnswer.getLikeCount();
            }
            final String hehe;
            if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                hehe = "0";
            } else {
                hehe = careerIndexAnswer.getHeheCount();
            }
            final String s;
            if (TextUtils.isEmpty(careerIndexAnswer.getAppraiseCount())) {
                s = "0";
            } else {
                s = careerIndexAnswer.getAppraiseCount();
            }
            final TextView dianzanTv = viewHolder.getView(R.id.dianzan);
            final TextView heheTv = viewHolder.getView(R.id.hehe);
            TextView commentTv = viewHolder.getView(R.id.comment);
            dianzanTv.setText(dianzan);
            heheTv.setText(hehe);
            commentTv.setText(s);
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCommentActivity.start(mContext, careerIndexAnswer.getAnswerId());
                }
            });
            // Parsed once to paint the initial icons. The click listeners parse again from the
            // item, because earlier clicks on this row change the stored value. A null or
            // non-numeric value throws here.
            final int inclination = Integer.parseInt(careerIndexAnswer.getInclination());

            // The like handler works optimistically: it changes the item, the icons and the counts
            // at once, then calls setInclination without waiting for the result. Counts are read
            // again from the item rather than from the captured strings, which may be outdated
            // after a previous click.
            dianzanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        int d, h;
                        int inclination = Integer.parseInt(careerIndexAnswer.getInclination());//1是赞  0是呵呵  2是都没有
                        String dianzan;
                        if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                            dianzan = "0";
                        } else {
                            dianzan = careerIndexAnswer.getLikeCount();
                        }
                        String hehe;
                        if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                            hehe = "0";
                        } else {
                            hehe = careerIndexAnswer.getHeheCount();
                        }
                        // Example: like 5, hehe 3, inclination 0 becomes like 6, hehe 2 and
                        // inclination 1, with the like icon turned yellow.
                        if (inclination == 0) {//从呵呵到赞
                            d = Integer.parseInt(dianzan) + 1;//点赞加一
                            h = Integer.parseInt(hehe) - 1;//呵呵减一
                            careerIndexAnswer.setInclination("1");
                            showDrawable(dianzanTv, heheTv, 1);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(d));
                            careerIndexAnswer.setHeheCount(String.valueOf(h));
                            dianzanTv.setText(String.valueOf(d));
                            heheTv.setText(String.valueOf(h));
                        } else if (inclination == 1) {//从赞到取消赞
                            d = Integer.parseInt(dianzan) - 1;//点赞减一
                            h = Integer.parseInt(hehe);//呵呵不变
                            careerIndexAnswer.setInclination("2");
                            showDrawable(dianzanTv, heheTv, 2);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(d));
                            careerIndexAnswer.setHeheCount(String.valueOf(h));
                            dianzanTv.setText(String.valueOf(d));
                            heheTv.setText(String.valueOf(h));
                        } else if (inclination == 2) {//从无到赞
                            d = Integer.parseInt(dianzan) + 1;//点赞加一
                            careerIndexAnswer.setInclination("1");
                            showDrawable(dianzanTv, heheTv, 1);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(d));
                            dianzanTv.setText(String.valueOf(d));
                        }
                    }
                }
            });
            // Mirrors the like handler with the roles of the two counts swapped, and sends "0" in
            // every branch.
            heheTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        int d, h;
                        int inclination = Integer.parseInt(careerIndexAnswer.getInclination());
                        String dianzan;
                        if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                            dianzan = "0";
                        } else {
                            dianzan = careerIndexAnswer.getLikeCount();
                        }
                        String hehe;
                        if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                            hehe = "0";
                        } else {
                            hehe = careerIndexAnswer.getHeheCount();
                        }

                        if (inclination == 0) {//从呵呵到取消呵呵
                            d = Integer.parseInt(dianzan);//点赞不变
                            h = Integer.parseInt(hehe) - 1;//呵呵减一
                            careerIndexAnswer.setInclination("2");
                            showDrawable(dianzanTv, heheTv, 2);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(d));
                            careerIndexAnswer.setHeheCount(String.valueOf(h));
                            dianzanTv.setText(String.valueOf(d));
                            heheTv.setText(String.valueOf(h));
                        } else if (inclination == 1) {//从赞到呵呵
                            d = Integer.parseInt(dianzan) - 1;//点赞减一
                            h = Integer.parseInt(hehe) + 1;//呵呵加一
                            careerIndexAnswer.setInclination("0");
                            showDrawable(dianzanTv, heheTv, 0);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(d));
                            careerIndexAnswer.setHeheCount(String.valueOf(h));
                            dianzanTv.setText(String.valueOf(d));
                            heheTv.setText(String.valueOf(h));
                        } else if (inclination == 2) {//从无到呵呵
                            h = Integer.parseInt(hehe) + 1;//呵呵加一
                            careerIndexAnswer.setInclination("0");
                            showDrawable(dianzanTv, heheTv, 0);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setHeheCount(String.valueOf(h));
                            heheTv.setText(String.valueOf(h));
                        }
                    }
                }
            });
            // Any value other than 0 or 1, including 2, paints both icons grey.
            showDrawable(dianzanTv, heheTv, inclination);
            // The answer block opens the question, while the comment area and the answer text open
            // the answer details instead.
            answerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionDetailActivity.start(mContext, careerIndexAnswer.getQuestionId());
                }
            });
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only answerers with a non-empty code and role "1" open the consultant page;
                    // a null role with a non-empty code would throw.
                    if (!TextUtils.isEmpty(careerIndexAnswer.getAnswerUserCode())
                            && careerIndexAnswer.getAnswerUserRole().equals("1")) {//加V用户
                        ConsultantPagerActivity.start(mContext, careerIndexAnswer.getAnswerUserCode());
                    } else {
                        ToastUtil.show("无法查看非加V用户的主页哦");
                    }
                }
            });
            RelativeLayout commentLayout = viewHolder.getView(R.id.comment_layout);
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailsActivity.start(mContext, careerIndexAnswer.getAnswerId());
                }
            });
            answerContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailsActivity.start(mContext, careerIndexAnswer.getAnswerId());
                }
            });
        }
        // Bound in both branches, so the question header always opens the question detail, whether
        // or not it has an answer.
        RelativeLayout questionLayout = viewHolder.getView(R.id.question_layout);
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(mContext, careerIndexAnswer.getQuestionId());
            }
        });
    }

    @Override
    public int checkLayoutIndex(int position, CareerIndexAnswer item) {
        // Only null counts as an answer row. An empty but non-null list gives a follow row with no
        // cards.
        if (item.getHotFollows() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Loads fresh drawables on every call. setCompoundDrawables uses each drawable's own bounds,
     * so bounds are set to the minimum size first; without them the icons would draw at zero size.
     * Attitude 0 makes hehe yellow and like grey, 1 makes like yellow and hehe grey, and any other
     * value makes both grey.
     */
    private void showDrawable(TextView dianzanTv, TextView heheTv, int attitude) {
        Drawable zanhuang = mContext.getResources().getDrawable(R.drawable.zanhuang);
        Drawable hehehuang = mContext.getResources().getDrawable(R.drawable.hehehuang);
        Drawable zanhui = mContext.getResources().getDrawable(R.drawable.career_best);
        Drawable hehehui = mContext.getResources().getDrawable(R.drawable.career_bad);
        if (attitude == 0) {
            hehehuang.setBounds(0, 0, hehehuang.getMinimumWidth(), hehehuang.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehuang, null, null, null);

            zanhui.setBounds(0, 0, zanhui.getMinimumWidth(), zanhui.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhui, null, null, null);
        } else if (attitude == 1) {
            zanhuang.setBounds(0, 0, zanhuang.getMinimumWidth(), zanhuang.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhuang, null, null, null);

            hehehui.setBounds(0, 0, hehehui.getMinimumWidth(), hehehui.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehui, null, null, null);
        } else {
            zanhui.setBounds(0, 0, zanhui.getMinimumWidth(), zanhui.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhui, null, null, null);

            hehehui.setBounds(0, 0, hehehui.getMinimumWidth(), hehehui.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehui, null, null, null);
        }
    }

    private void showFollowTv(TextView followTv, boolean hasFollow) {
        // Followed topics get a grey background and "已关注"; others get a yellow background and
        // "关注".
        if (hasFollow) {//已关注
            followTv.setText("已关注");
            followTv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            followTv.setText("关注");
            followTv.setBackgroundColor(Color.parseColor("#ffd50c"));
        }
    }

    /**
     * Formats a follower count. An empty value gives "0K关注", "999" gives "999人关注", "1000" gives
     * "1K关注", "1500" gives "1.5K关注", and "1234" gives "1.234K关注" because the float is not rounded.
     * A non-numeric value throws NumberFormatException.
     */
    private String getFollowNumText(String num) {
        String s;
        if (TextUtils.isEmpty(num)) {
            s = "0K关注";
        } else {
            if (Integer.parseInt(num) < 1000) {
                s = num + "人关注";
            } else {
                Float m = Float.parseFloat(num) / 1000.0f;
                String followNum = String.valueOf(m);
                // Drops a trailing ".0" so that exact thousands show as whole numbers, for example
                // 2.0 becomes "2".
                if (m.toString().endsWith(".0")) {
                    followNum = String.valueOf(m.intValue());
                }
                s = followNum + "K关注";
            }
        }
        return s;
    }

    /**
     * Sends the chosen attitude and does not revert anything: counts and icons were already
     * changed before the call. A missing body, a rejected vote or a failure shows the error toast.
     */
    private void setInclination(String inclination, String answerId) {
        // The account is read from Preferences when the request is sent, not when the row was
        // bound.
        Call<BaseResponse> call = HttpService.publicApi.setInclination(Preferences.getUserAccount(),inclination, answerId);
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
