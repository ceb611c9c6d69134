/*
 * Builds the top part of a question detail screen: the question's topic tags, asker, date, title
 * and description, plus up to three hot answers with dianzan, hehe and comment counters. A caller
 * fills it through the chained setters for question info, hot answer list and listener, and must
 * do so before showData, which reads both data fields and rebuilds the tag row and answer rows.
 * Tapping dianzan or hehe on a row moves that answer through a three-state inclination, updates
 * its counts and icons on screen and in the AnswerListDetail object, then posts the new state
 * through setInclination. The answer and invite buttons wired in initView read questionInfo only
 * when tapped.
 */
package info.belmeza.novice.activity.career.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.career.AllCommentActivity;
import info.belmeza.novice.activity.career.AnswerActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.CareerTopicActivity;
import info.belmeza.novice.activity.career.InviteTeacherActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.AnswerListDetail;
import info.belmeza.novice.bean.career.QuestionInfo;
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

public class QuestionDetailHeader extends LinearLayout {
    @Bind(R.id.topic_flow_layout)
    TagFlowLayout topicLayout;
    @Bind(R.id.avatar)
    CircleImageView userAvatar;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.create_time)
    TextView createTimeTv;
    @Bind(R.id.question_title)
    TextView titleTv;
    @Bind(R.id.description)
    TextView descriptionTv;
    @Bind(R.id.me_answer)
    TextView meAnswerTv;
    @Bind(R.id.invite_answer)
    TextView inviteAnswerTv;
    @Bind(R.id.hot_answer_main_layout)
    LinearLayout hotAnswerMainLayout;
    @Bind(R.id.hot_answer_layout)
    RelativeLayout hotAnswerLayout;

    /**
     * Supplied by setQuestionInfo; showData and the answer and invite click handlers dereference
     * it, so it must be set before either runs.
     */
    private QuestionInfo questionInfo;
    /**
     * Must be non-null when showData runs, which reads its size; only the first three entries are
     * shown.
     */
    private List<AnswerListDetail> hotAnswerList;
    private AnswerListener listener;//点击事件

    @Bind(R.id.jiav)
    ImageView jiav;
    /**
     * Lets the host react to a hot answer row; a long press on a row calls onLongClickAnswer with
     * that row's item.
     */
    public interface AnswerListener {

        void onLongClickAnswer(AnswerListDetail item);

        void onClickAnswer(AnswerListDetail item);
    }

    /**
     * Each setter stores its value and returns this so calls chain before showData, e.g.
     * header.setQuestionInfo(q).setHotAnswerList(list).showData().
     */
    public QuestionDetailHeader setHotAnswerList(List<AnswerListDetail> hotAnswerList) {
        this.hotAnswerList = hotAnswerList;
        return this;
    }

    public QuestionDetailHeader setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
        return this;
    }

    public QuestionDetailHeader setListener(AnswerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * All three constructors end in initView, so child views exist and the answer and invite
     * buttons are wired as soon as the object is built, before any data is set.
     */
    public QuestionDetailHeader(Context context) {
        super(context);
        initView();
    }

    public QuestionDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true the layout's views are added to this header and the returned view
        // is this header, so the lookups below search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.question_detail_header, this, true);
        topicLayout = (TagFlowLayout) view.findViewById(R.id.topic_flow_layout);
        userAvatar = (CircleImageView) view.findViewById(R.id.avatar);
        userName = (TextView) view.findViewById(R.id.user_name);
        createTimeTv = (TextView) view.findViewById(R.id.create_time);
        titleTv = (TextView) view.findViewById(R.id.question_title);
        descriptionTv = (TextView) view.findViewById(R.id.description);
        hotAnswerMainLayout = (LinearLayout) view.findViewById(R.id.hot_answer_main_layout);
        meAnswerTv = (TextView) view.findViewById(R.id.me_answer);
        hotAnswerLayout = (RelativeLayout) view.findViewById(R.id.hot_answer_layout);
        inviteAnswerTv = (TextView) view.findViewById(R.id.invite_answer);
        // The asker's jiav marker starts hidden and is made visible only by showData when the user
        // role is "1".
        jiav = (ImageView) view.findViewById(R.id.jiav);//加V用户标记
        jiav.setVisibility(GONE);

        /**
         * 回答问题
         */
        meAnswerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login screen and nothing else; otherwise
                // the asker's user code is compared with the stored account, and a match shows a
                // toast instead of opening the answer screen.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(getContext());
                    return;
                }
                if (questionInfo.getUserCode().equals(Preferences.getUserAccount())) {
                    ToastUtil.show("不能回答自己的提问");
                    return;
                }

                AnswerActivity.start(getContext(), questionInfo.getQuestionId());
            }
        });

        /**
         * 邀请回答
         */
        inviteAnswerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inviting needs a login but, unlike answering, no check against the asker's
                // account.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(getContext());
                    return;
                }

                InviteTeacherActivity.start(getContext(), questionInfo.getQuestionId());
            }
        });
    }

    /**
     * Fills every view from questionInfo and hotAnswerList; call it again after changing either,
     * since the hot answer rows are removed and rebuilt each time.
     */
    public void showData() {

        // topicLayout
        String[] topic = questionInfo.getLabel().split(",");
        // The comma-separated label string gives one tag per piece, e.g. "Java,Career" becomes two
        // tags; a tag's position also indexes the labelId string, so both lists must keep the same
        // order and length.
        topicLayout.setAdapter(new TagAdapter<String>(topic) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_normal_tv4, topicLayout, false);
                tv.setText(s);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] labelId = questionInfo.getLabelId().split(",");
                        if (labelId == null || labelId.length < 1) {
                            return;
                        }
                        // The id at the tapped tag's position must parse as an int; ids of 1000
                        // and above show a toast instead of opening the topic screen, e.g. "1002"
                        // is refused while "12" is passed to the topic screen as "12".
                        int id = Integer.parseInt(labelId[position]);
                        if (id >= 1000) {
                            ToastUtil.show("无法查看用户自定义的话题");
                        } else {
                            CareerTopicActivity.start(getContext(), String.valueOf(id));
                        }
                    }
                });
                return tv;
            }
        });

        ImageLoader.getInstance().displayImage(questionInfo.getUserPhoto(), userAvatar, ImageUtil.getDefaultOption());
        userName.setText(questionInfo.getUserName());
        // createtime must be a numeric string for Long.parseLong; the formatted month and day get
        // " 发布" appended.
        createTimeTv.setText(DateTimeHelper.parseLongToDate(Long.parseLong(questionInfo.getCreatetime()), "MM月dd日") + " 发布");
        titleTv.setText(questionInfo.getContent());
        descriptionTv.setText(questionInfo.getDescription());
        // Only role "1" shows the jiav marker and makes the avatar open the asker's consultant
        // page; for other roles this method changes neither.
        if (!TextUtils.isEmpty(questionInfo.getUserRole())&&questionInfo.getUserRole().equals("1")){
            jiav.setVisibility(VISIBLE);
            userAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultantPagerActivity.start(getContext(),questionInfo.getUserCode());
                }
            });
        }

        int len;
        // At most three answers are listed: a list of 5 gives len 3, a list of 2 gives len 2, an
        // empty list gives no rows.
        if (hotAnswerList.size() <= 3) {
            len = hotAnswerList.size();
        } else {
            len = 3;
        }
        // Clearing first keeps repeated showData calls from stacking new rows under old ones.
        hotAnswerMainLayout.removeAllViews();
        for (int i = 0; i < len; i++) {
            final AnswerListDetail answerDetail = hotAnswerList.get(i);
            View viewHolder = LayoutInflater.from(getContext()).inflate(R.layout.hot_answer_item, null);
            CircleImageView avatarIv = (CircleImageView) viewHolder.findViewById(R.id.avatar);
            ImageLoader.getInstance().displayImage(answerDetail.getAnswerUserPhoto(), avatarIv, ImageUtil.getDefaultOption());
            TextView nameTv = (TextView) viewHolder.findViewById(R.id.user_name);
            nameTv.setText(answerDetail.getAnswerUserName());
            TextView answerContentTv = (TextView) viewHolder.findViewById(R.id.answer_content);
            answerContentTv.setText(answerDetail.getAnswerContent());

            String dianzan, hehe, comment;
            // Empty counts display as "0"; the same defaults are worked out again inside the click
            // handlers because the counts change after each tap.
            if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
                dianzan = "0";
            } else {
                dianzan = answerDetail.getLikeNum();
            }
            if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
                hehe = "0";
            } else {
                hehe = answerDetail.getHeheNum();
            }
            if (TextUtils.isEmpty(answerDetail.getAppraiseNum())) {
                comment = "0";
            } else {
                comment = answerDetail.getAppraiseNum();
            }

            final TextView dianzanTv = (TextView) viewHolder.findViewById(R.id.dianzan);
            final TextView heheTv = (TextView) viewHolder.findViewById(R.id.hehe);
            TextView commentTv = (TextView) viewHolder.findViewById(R.id.comment);
            dianzanTv.setText(dianzan);
            heheTv.setText(hehe);
            commentTv.setText(comment);
            RelativeLayout infoLayout = (RelativeLayout) viewHolder.findViewById(R.id.info_layout);

            // This local jiav belongs to the row and hides the field of the same name inside the
            // loop; it starts hidden and is shown when the answer's user role is "1".
            final ImageView jiav = (ImageView) viewHolder.findViewById(R.id.jiav);//加V用户标记
            jiav.setVisibility(GONE);

            // Tapping the row's info area opens the consultant page only for role "1"; any other
            // role gets a toast instead.
            if (!TextUtils.isEmpty(answerDetail.getAnswerUserRole())&&answerDetail.getAnswerUserRole().equals("1")){
                jiav.setVisibility(VISIBLE);
                infoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultantPagerActivity.start(getContext(),answerDetail.getAnswerUserCode());
                    }
                });
            }else {
                infoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show("无法查看非加V用户的主页哦");
                    }
                });
            }

            hotAnswerMainLayout.addView(viewHolder);

            // A plain tap on the row opens the answer details; the comment counter has its own
            // handler that opens all comments instead.
            viewHolder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailsActivity.start(getContext(), answerDetail.getAnswerId());
                }
            });

            viewHolder.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the row's click handler does not
                    // also fire.
                    if (listener != null) {
                        listener.onLongClickAnswer(answerDetail);
                    }
                    return true;
                }
            });


            /**
             * 点评点击事件
             */
            commentTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCommentActivity.start(getContext(), answerDetail.getAnswerId());
                }
            });

            /**
             * 点赞呵呵点击事件
             */
            final int inclination = Integer.parseInt(answerDetail.getInclination());
            // Inclination must parse as an int; showDrawable treats 0 as hehe chosen, 1 as dianzan
            // chosen and 2 as neither, and other values leave the row unchanged here. A dianzan
            // tap moves 0 to 1 (dianzan +1, hehe −1), 1 to 2 (dianzan −1) and 2 to 1 (dianzan +1);
            // e.g. counts 4 and 2 at state 0 become 5 and 1.
            dianzanTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again on each tap rather than using the value captured when the row was
                    // built, because earlier taps rewrite answerDetail's inclination.
                    int inclination = Integer.parseInt(answerDetail.getInclination());
                    String dianzan, hehe;
                    if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
                        dianzan = "0";
                    } else {
                        dianzan = answerDetail.getLikeNum();
                    }
                    if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
                        hehe = "0";
                    } else {
                        hehe = answerDetail.getHeheNum();
                    }


                    int zancount, hehecount;
                    if (inclination == 0) {
                        zancount = Integer.parseInt(dianzan) + 1;
                        hehecount = Integer.parseInt(hehe) - 1;
                        answerDetail.setInclination("1");
                        showDrawable(dianzanTv, heheTv, 1);
                        // The request is sent in the middle of the local update, and its reply can
                        // only show an error toast, so the local counts and state stay as set
                        // either way.
                        setInclination("1", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zancount));
                        answerDetail.setHeheNum(String.valueOf(hehecount));
                        dianzanTv.setText(String.valueOf(zancount));
                        heheTv.setText(String.valueOf(hehecount));
                    } else if (inclination == 1) {
                        zancount = Integer.parseInt(dianzan) - 1;
                        hehecount = Integer.parseInt(hehe);
                        answerDetail.setInclination("2");
                        showDrawable(dianzanTv, heheTv, 2);
                        setInclination("2", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zancount));
                        answerDetail.setHeheNum(String.valueOf(hehecount));
                        dianzanTv.setText(String.valueOf(zancount));
                        heheTv.setText(String.valueOf(hehecount));
                    } else if (inclination == 2) {
                        zancount = Integer.parseInt(dianzan) + 1;
                        answerDetail.setInclination("1");
                        showDrawable(dianzanTv, heheTv, 1);
                        setInclination("1", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zancount));
                        dianzanTv.setText(String.valueOf(zancount));
                    }
                }
            });

            // A hehe tap moves 0 to 2 (hehe −1), 1 to 0 (dianzan −1, hehe +1) and 2 to 0 (hehe
            // +1); e.g. counts 5 and 1 at state 1 become 4 and 2.
            heheTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int inclination = Integer.parseInt(answerDetail.getInclination());
                    String dianzan, hehe;
                    if (TextUtils.isEmpty(answerDetail.getLikeNum())) {
                        dianzan = "0";
                    } else {
                        dianzan = answerDetail.getLikeNum();
                    }
                    if (TextUtils.isEmpty(answerDetail.getHeheNum())) {
                        hehe = "0";
                    } else {
                        hehe = answerDetail.getHeheNum();
                    }

                    int zancount, hehecount;
                    if (inclination == 0) {
                        zancount = Integer.parseInt(dianzan);
                        hehecount = Integer.parseInt(hehe) - 1;
                        answerDetail.setInclination("2");
                        showDrawable(dianzanTv, heheTv, 2);
                        setInclination("2", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zancount));
                        answerDetail.setHeheNum(String.valueOf(hehecount));
                        dianzanTv.setText(String.valueOf(zancount));
                        heheTv.setText(String.valueOf(hehecount));
                    } else if (inclination == 1) {
                        zancount = Integer.parseInt(dianzan) - 1;
                        hehecount = Integer.parseInt(hehe) + 1;
                        answerDetail.setInclination("0");
                        showDrawable(dianzanTv, heheTv, 0);
                        setInclination("0", answerDetail.getAnswerId());
                        answerDetail.setLikeNum(String.valueOf(zancount));
                        answerDetail.setHeheNum(String.valueOf(hehecount));
                        dianzanTv.setText(String.valueOf(zancount));
                        heheTv.setText(String.valueOf(hehecount));
                    } else if (inclination == 2) {
                        hehecount = Integer.parseInt(hehe) + 1;
                        answerDetail.setInclination("0");
                        showDrawable(dianzanTv, heheTv, 0);
                        setInclination("0", answerDetail.getAnswerId());
                        answerDetail.setHeheNum(String.valueOf(hehecount));
                        heheTv.setText(String.valueOf(hehecount));
                    }

                }
            });

            // Sets the row's starting icons from the inclination read when the row was built.
            showDrawable(dianzanTv, heheTv, inclination);

        }


    }

    /**
     * Hides only the hot answer container; the rows inside it are left in place.
     */
    public void hideHotAnswerLayout() {
        hotAnswerLayout.setVisibility(GONE);
    }

    public void showHotAnswerLayout() {
        hotAnswerLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示drawable
     *
     * @param attitude 等于0显示呵呵彩色 等于1显示点赞彩色 其他值都显示灰色
     */
    private void showDrawable(TextView dianzanTv, TextView heheTv, int attitude) {
        Drawable zanhuang = getContext().getResources().getDrawable(R.drawable.zanhuang);
        Drawable hehehuang = getContext().getResources().getDrawable(R.drawable.hehehuang);
        Drawable zanhui = getContext().getResources().getDrawable(R.drawable.career_best);
        Drawable hehehui = getContext().getResources().getDrawable(R.drawable.career_bad);

        // setCompoundDrawables draws each drawable at its own bounds, so every chosen drawable
        // gets bounds of its minimum width and height first; without that it would draw at zero
        // size.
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

    /**
     * Posts the stored user account, the new inclination and the answer id; a successful reply
     * does nothing, while a null body, an unsuccessful reply or a network failure shows the error
     * toast.
     */
    private void setInclination(String inclination, String answerId) {
        //提交用户的点赞/呵呵状态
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
