/*
 * Binds a mixed career feed to views: question cards that may carry one answer, and a horizontal
 * strip of followable topics. The constructor maps each view type to one layout, and convert picks
 * the binder for a holder by that type. Both binders rebuild their dynamic child views and
 * listeners on each bind. Their click handlers change the bound CareerIndexAnswer or HotFollow in
 * place, so a later rebind of the same item shows the new follow state, inclination and counts.
 * Follow and vote taps need a login; votes change the screen before the request is sent, follows
 * only after a successful response.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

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
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexAnswerNewAdapter extends BaseMultiItemQuickAdapter<CareerIndexAnswer, BaseViewHolder> {

    private boolean showRecomment = true;

    /**
     * Registers one layout per view type. CareerIndexAnswer.QUESTION and ATTENTION are the only
     * types convert knows how to bind.
     */
    public IndexAnswerNewAdapter(Context context, List<CareerIndexAnswer> data) {
        super(data);
        addItemType(CareerIndexAnswer.QUESTION, R.layout.item_career_index_answer);
        addItemType(CareerIndexAnswer.ATTENTION, R.layout.hot_follow_layout);
    }

    public void setShowRecomment(boolean show) {
        showRecomment = show;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, CareerIndexAnswer item) {
        // A view type other than these two falls through the switch, and nothing is bound for that
        // holder.
        switch (viewHolder.getItemViewType()) {
            case CareerIndexAnswer.QUESTION:
                showAnswer(viewHolder, item);
                break;
            case CareerIndexAnswer.ATTENTION:
                showFollow(viewHolder, item);
                break;
        }
    }

    /**
     * Fills the strip with one inflated card per HotFollow of the item, each with a title, a
     * cover, a follow count and a follow button whose listeners capture that card's own topic.
     */
    private void showFollow(BaseViewHolder viewHolder, final CareerIndexAnswer careerIndexAnswer) {
        TextView moreTv = viewHolder.getView(R.id.more);
        // The "more" link sends logged-out users to the login screen instead of the topic page.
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

        // The strip is cleared on every bind, so cards are rebuilt from the current
        // getHotFollows() even when the holder is reused.
        mainLayout.removeAllViews();
        if (mainLayout.getChildCount() == 0) {
            // An empty list leaves the strip empty; a null list would throw on size().
            final List<HotFollow> followList = careerIndexAnswer.getHotFollows();
            for (int i = 0; i < followList.size(); i++) {
                // Inflated without a parent, so the card's 132 by 173 dp size and its edge margins
                // come from the params set on top_layout below.
                View v = LayoutInflater.from(mContext).inflate(R.layout.hot_follow_item, null);
                RelativeLayout topLayout = v.findViewById(R.id.top_layout);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DisplayUtils.dip2px(mContext, 132),
                        DisplayUtils.dip2px(mContext, 173));
                // Only the outer cards get a 10 dp gap from the strip's edges. With three cards,
                // card 0 gets a left margin, card 2 a right margin and card 1 none. With a single
                // card the i == 0 branch wins, so it gets only the left margin.
                if (i == 0) {
                    layoutParams.setMargins(DisplayUtils.dip2px(mContext, 10), 0, 0, 0);
                } else if (i == followList.size() - 1) {
                    layoutParams.setMargins(0, 0, DisplayUtils.dip2px(mContext, 10), 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }

                topLayout.setLayoutParams(layoutParams);

                ImageView cover = v.findViewById(R.id.cover);
                TextView title = v.findViewById(R.id.follow_title);
                final TextView followTv = v.findViewById(R.id.follow_tv);
                TextView followNumTv = v.findViewById(R.id.follow_num);

                final HotFollow hotFollow = followList.get(i);

                title.setText(hotFollow.getContent());

                Glide.with(mContext).load(hotFollow.getUrl())
                        .apply(GlideUtil.getCircleStrokeOption(1, mContext.getResources().getColor(R.color.color_F2F2F2))).into(cover);

                // The button's first look comes from the follow state stored in the item at bind
                // time.
                showFollowTv(followTv, hotFollow.hasFollow());

                followNumTv.setText(getFollowNumText(hotFollow.getAttentionCout()));

                // Tapping the card body opens the topic by its id, with no login check.
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CareerTopicActivity.start(mContext, hotFollow.getId());
                    }
                });

                followTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!MyApplication.getApp().isLogin()) {
                            LoginNewActivity.start(mContext);
                        } else {
                            Call<BaseResponse> call;
                            // The request is chosen from the state at tap time, not at bind time,
                            // because an earlier successful tap on the same card has already
                            // flipped it.
                            if (hotFollow.hasFollow()) {
                                call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), hotFollow.getId());
                            } else {
                                call = HttpService.publicApi.insertAttention(Preferences.getUserAccount(), hotFollow.getId(), null);
                            }
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if(response == null || !response.isSuccess()) {
                                        ToastUtil.show(mContext.getString(R.string.error));
                                    } else {
                                        // hasFollow() still holds the state from before the
                                        // request here, so the toast names the action that just
                                        // succeeded: unfollow when it was followed, follow when it
                                        // was not.
                                        if (hotFollow.hasFollow()) {
                                            ToastUtil.show("取消关注成功");
                                        } else {
                                            ToastUtil.show("关注成功");
                                        }
                                        // Flipping the stored flag after the toast lets the redraw
                                        // and the next tap both see the new state; a failed or
                                        // rejected request leaves the flag and the button as they
                                        // were.
                                        hotFollow.setIfAttented(hotFollow.hasFollow() ? "0" : "1");
                                        showFollowTv(followTv, hotFollow.hasFollow());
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
    
    /**
     * Binds one question card: date, verified badge, topic labels, title, and then either the
     * answer with its vote buttons or a prompt to answer. Every listener captures the item itself,
     * so its clicks read and write that item's fields.
     */
    private void showAnswer(final BaseViewHolder viewHolder, final CareerIndexAnswer careerIndexAnswer) {
        String time = careerIndexAnswer.getUpdateTime();
        // updateTime must be a decimal long string; Long.parseLong throws NumberFormatException on
        // anything else, null included.
        String formattime = DateTimeHelper.parseLongToDate(Long.parseLong(time), "MM月dd日");

        // Only role "1" shows the verified badge; the same role test gates the profile link
        // further down.
        if (careerIndexAnswer.getAnswerUserRole().equals("1")) {
            viewHolder.setVisible(R.id.verification, true);
        } else {
            viewHolder.setVisible(R.id.verification, false);
        }

        // 话题
        String[] labelIds = careerIndexAnswer.getLabelId().split(",");
        // This value goes through dip2px before setTextSize, so the label size follows the screen
        // density.
        float textSize = 4;
        final LinearLayout topic_layout = viewHolder.getView(R.id.topic_layout);
        // The row is cleared first because holders are reused; otherwise labels from earlier binds
        // would pile up behind the new ones.
        topic_layout.removeAllViews();
        TextView tv = new TextView(mContext);
        tv.setText("来自话题 | ");
        tv.setTextColor(Color.parseColor("#8f8f8f"));
        tv.setTextSize(DisplayUtils.dip2px(mContext, textSize));
        topic_layout.addView(tv);

        // Labels and ids are matched by position: label i is linked to labelIds[i].
        String[] labels = careerIndexAnswer.getLabel().split(",");
        if (labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                TextView topic_tv = new TextView(mContext);
                topic_tv.setText(" " + labels[i] + " ");
                topic_tv.setTextColor(Color.parseColor("#8f8f8f"));
                topic_tv.setTextSize(DisplayUtils.dip2px(mContext, textSize));
                LinearLayout.LayoutParams splitLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The 30 is in pixels, not dp, so the gap between labels shrinks on denser
                // screens.
                splitLp.setMargins(30, 0, 0, 0);
                topic_layout.addView(topic_tv, splitLp);

                if (labelIds.length > 0) {
                    // A missing or non-numeric id is swallowed here, and that label just gets no
                    // click listener. For labels "a,b" with ids "7", reading labelIds[1] throws,
                    // so only "a" is tappable.
                    try {
                        final int id = Integer.parseInt(labelIds[i]);
                        topic_tv.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Ids of 1000 and above only show a toast; lower ids open the
                                // topic page with the id turned back into a string.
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

       final RelativeLayout emptyLayout = viewHolder.getView(R.id.empty_layout);
       TextView titleTv = viewHolder.getView(R.id.title);
       titleTv.setText(String.format("问题：%s", careerIndexAnswer.getContent()));
       final RelativeLayout answerLayout = viewHolder.getView(R.id.answer_layout);

       TextView timeTv2 = viewHolder.getView(R.id.time_tv2);

        // An empty answerer name marks the question as unanswered, and the empty layout replaces
        // the answer block.
        if (TextUtils.isEmpty(careerIndexAnswer.getAnswerUserName())) {
            answerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else if (careerIndexAnswer.getUserCode().equals(Preferences.getUserAccount())){
                        ToastUtil.show("不能回答自己的提问");
                    } else {
                        AnswerActivity.start(mContext, careerIndexAnswer.getQuestionId());
                    }
                }
            });
        } else {
            answerLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            RelativeLayout info_layout = viewHolder.getView(R.id.info_layout);
            CircleImageView avatarIv = viewHolder.getView(R.id.avatar);
            Glide.with(mContext).load(careerIndexAnswer.getAnswerUserPhoto())
                    .apply(GlideUtil.getCircleStrokeOption(1, mContext.getResources().getColor(R.color.color_F2F2F2))).into(avatarIv);
            TextView nameTv = viewHolder.getView(R.id.user_name);
            nameTv.setText(careerIndexAnswer.getAnswerUserName());

            final TextView answerContentTv = viewHolder.getView(R.id.answer_content);
            String amount = "回答：" + careerIndexAnswer.getAnswerContent();
            SpannableString msp = new SpannableString(amount);
            // The span covers characters 0 to 2, which are exactly the three characters of the
            // prefix, so only the prefix is colored and the answer text keeps the view's color.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4C77F2")), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answerContentTv.setText(msp);

            answerContentTv.setText(msp);

            timeTv2.setText(formattime);

            final String dianzan, hehe, s;
            // Empty counts show as "0". A non-empty count must be an integer string, or parseInt
            // in the vote handlers throws on the first tap.
            if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                dianzan = "0";
            } else {
                dianzan = careerIndexAnswer.getLikeCount();
            }
            if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                hehe = "0";
            } else {
                hehe = careerIndexAnswer.getHeheCount();
            }
            if (TextUtils.isEmpty(careerIndexAnswer.getAppraiseCount()))
                s = "0";
            else
                s = careerIndexAnswer.getAppraiseCount();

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
            // Parsed once at bind only to draw the first icon state. Both handlers parse the
            // item's field again on each tap, because earlier taps change it and this captured
            // value would be stale. A value that is not an integer throws here during bind.
            final int inclination = Integer.parseInt(careerIndexAnswer.getInclination());
            // Vote states are 0 for "hehe" chosen, 1 for like chosen, and 2 for neither, as
            // showDrawable draws them. Each branch here sends "1", so the request carries the
            // button pressed, not the state that results. The item and the views are changed at
            // once, before any reply.
            dianzanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        int inclination = Integer.parseInt(careerIndexAnswer.getInclination());
                        String dianzan = "", hehe = "";
                        if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                            dianzan = "0";
                        } else {
                            dianzan = careerIndexAnswer.getLikeCount();
                        }
                        if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                            hehe = "0";
                        } else {
                            hehe = careerIndexAnswer.getHeheCount();
                        }
                        int zancount, hehecount;
                        // From "hehe" to like moves one vote across: likes "5" and hehe "2" become
                        // 6 and 1, and the state becomes 1.
                        if (inclination == 0) {
                            zancount = Integer.parseInt(dianzan) + 1;
                            hehecount = Integer.parseInt(hehe) - 1;
                            careerIndexAnswer.setInclination("1");
                            showDrawable(dianzanTv, heheTv, 1);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(zancount));
                            careerIndexAnswer.setHeheCount(String.valueOf(hehecount));
                            dianzanTv.setText(String.valueOf(zancount));
                            heheTv.setText(String.valueOf(hehecount));
                        } else if (inclination == 1) {
                            zancount = Integer.parseInt(dianzan) - 1;
                            hehecount = Integer.parseInt(hehe);
                            careerIndexAnswer.setInclination("2");
                            showDrawable(dianzanTv, heheTv, 2);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(zancount));
                            careerIndexAnswer.setHeheCount(String.valueOf(hehecount));
                            dianzanTv.setText(String.valueOf(zancount));
                            heheTv.setText(String.valueOf(hehecount));
                        } else if (inclination == 2) {
                            zancount = Integer.parseInt(dianzan) + 1;
                            careerIndexAnswer.setInclination("1");
                            showDrawable(dianzanTv, heheTv, 1);
                            setInclination("1", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(zancount));
                            dianzanTv.setText(String.valueOf(zancount));
                        }
                    }
                }
            });
            // Mirror of the like handler: each branch sends "0" and updates the item and the views
            // at once. Any state other than 0, 1 or 2 makes a tap do nothing.
            heheTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        int inclination = Integer.parseInt(careerIndexAnswer.getInclination());
                        String dianzan = "", hehe = "";
                        if (TextUtils.isEmpty(careerIndexAnswer.getLikeCount())) {
                            dianzan = "0";
                        } else {
                            dianzan = careerIndexAnswer.getLikeCount();
                        }
                        if (TextUtils.isEmpty(careerIndexAnswer.getHeheCount())) {
                            hehe = "0";
                        } else {
                            hehe = careerIndexAnswer.getHeheCount();
                        }
                        int zancount, hehecount;
                        // Tapping "hehe" again undoes it: hehe drops by one, likes stay, and the
                        // state becomes neutral 2.
                        if (inclination == 0) {
                            zancount = Integer.parseInt(dianzan);
                            hehecount = Integer.parseInt(hehe) - 1;
                            careerIndexAnswer.setInclination("2");
                            showDrawable(dianzanTv, heheTv, 2);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(zancount));
                            careerIndexAnswer.setHeheCount(String.valueOf(hehecount));
                            dianzanTv.setText(String.valueOf(zancount));
                            heheTv.setText(String.valueOf(hehecount));
                        } else if (inclination == 1) {
                            zancount = Integer.parseInt(dianzan) - 1;
                            hehecount = Integer.parseInt(hehe) + 1;
                            careerIndexAnswer.setInclination("0");
                            showDrawable(dianzanTv, heheTv, 0);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setLikeCount(String.valueOf(zancount));
                            careerIndexAnswer.setHeheCount(String.valueOf(hehecount));
                            dianzanTv.setText(String.valueOf(zancount));
                            heheTv.setText(String.valueOf(hehecount));
                        } else if (inclination == 2) {
                            hehecount = Integer.parseInt(hehe) + 1;
                            careerIndexAnswer.setInclination("0");
                            showDrawable(dianzanTv, heheTv, 0);
                            setInclination("0", careerIndexAnswer.getAnswerId());
                            careerIndexAnswer.setHeheCount(String.valueOf(hehecount));
                            heheTv.setText(String.valueOf(hehecount));
                        }
                    }
                }
            });
            // Draws the icons and text colors for the state stored in the item when the card was
            // bound.
            showDrawable(dianzanTv, heheTv, inclination);
            answerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    QuestionDetailActivity.start(mContext, careerIndexAnswer.getQuestionId());
                }
            });
            // The answerer's profile opens only when the answerer has a user code and role "1";
            // anyone else gets a toast.
            info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(careerIndexAnswer.getAnswerUserCode())
                            && careerIndexAnswer.getAnswerUserRole().equals("1")) {
                        ConsultantPagerActivity.start(mContext, careerIndexAnswer.getAnswerUserCode());
                    } else {
                        ToastUtil.show("无法查看非加V用户的主页哦");
                    }
                }
            });
            // The comment area and the answer text both open the answer detail page, while the
            // comment count opens the full comment list.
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

        // Set outside the branch, so the question area opens the question page whether or not the
        // card has an answer.
        RelativeLayout questionLayout = viewHolder.getView(R.id.question_layout);
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(mContext, careerIndexAnswer.getQuestionId());
            }
        });
    }

    /**
     * Sets icons and text colors for a vote state: 0 highlights "hehe" and greys like, 1
     * highlights like and greys "hehe", and any other value greys both. All four drawables are
     * loaded again on each call.
     */
    private void showDrawable(TextView dianzanTv, TextView heheTv, int inclination) {
        Drawable zanhuang = mContext.getResources().getDrawable(R.drawable.zanhuang);
        Drawable hehehuang = mContext.getResources().getDrawable(R.drawable.hehehuang);
        Drawable zanhui = mContext.getResources().getDrawable(R.drawable.career_best);
        Drawable hehehui = mContext.getResources().getDrawable(R.drawable.career_bad);
        if (inclination == 0) {
            // setCompoundDrawables uses the drawable's own bounds, so each icon is given its
            // minimum size first; without bounds it would have no size and would not show.
            hehehuang.setBounds(0, 0, hehehuang.getMinimumWidth(), hehehuang.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehuang, null, null, null);
            heheTv.setTextColor(Color.parseColor("#333333"));

            zanhui.setBounds(0, 0, zanhui.getMinimumWidth(), zanhui.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhui, null, null, null);
            dianzanTv.setTextColor(Color.parseColor("#999999"));
        } else if (inclination == 1) {
            zanhuang.setBounds(0, 0, zanhuang.getMinimumWidth(), zanhuang.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhuang, null, null, null);
            dianzanTv.setTextColor(Color.parseColor("#333333"));

            hehehui.setBounds(0, 0, hehehui.getMinimumWidth(), hehehui.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehui, null, null, null);
            heheTv.setTextColor(Color.parseColor("#999999"));
        } else {
            zanhui.setBounds(0, 0, zanhui.getMinimumWidth(), zanhui.getMinimumHeight());
            dianzanTv.setCompoundDrawables(zanhui, null, null, null);
            hehehui.setBounds(0, 0, hehehui.getMinimumWidth(), hehehui.getMinimumHeight());
            heheTv.setCompoundDrawables(hehehui, null, null, null);
            dianzanTv.setTextColor(Color.parseColor("#999999"));
            heheTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * The followed state uses the second shape with blue text; the unfollowed state uses the first
     * shape with white text and a plus sign.
     */
    private void showFollowTv(TextView followTv, boolean hasFollow) {
        if (hasFollow) {
            followTv.setText("已关注");
            followTv.setBackgroundResource(R.drawable.shape_career_follow2);
            followTv.setTextColor(Color.parseColor("#5E84F2"));
        } else {
            followTv.setText("+关注");
            followTv.setBackgroundResource(R.drawable.shape_career_follow);
            followTv.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Turns a follow count into its label. Empty input gives "0K关注"; counts below 1000 keep the
     * raw string, so "999" gives "999人关注".
     */
    private String getFollowNumText(String num) {
        String s;
        if (TextUtils.isEmpty(num)) {
            s = "0K关注";
        } else {
            // A non-integer string, or one beyond the int range, throws NumberFormatException
            // here.
            if (Integer.parseInt(num) < 1000) {
                s = num + "人关注";
            } else {
                // Counts from 1000 up are shown in thousands: "1500" gives 1.5 and "1.5K关注",
                // "2000" gives 2.0, which drops its ".0" to give "2K关注", and "1234" gives
                // "1.234K关注" with no rounding.
                Float m = Float.parseFloat(num)/1000;
                String followNum = String.valueOf(m);
                if (m.toString().endsWith(".0")) {
                    followNum = String.valueOf(m.intValue());
                }
                s = followNum + "K关注";
            }
        }
        return s;
    }

    /**
     * Sends the new inclination for one answer. A null body, a rejected vote or a network failure
     * shows the error toast; nothing else on screen changes.
     */
    private void setInclination(String inclination, String answerId) {
        // The logged-in account from Preferences goes with each vote, next to the state value and
        // the answer id.
        Call<BaseResponse> call = HttpService.publicApi.setInclination(Preferences.getUserAccount(), inclination, answerId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if(response == null) {
                    ToastUtil.show(R.string.error);
                    return;
                }
                if (response.isSuccess()) {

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
