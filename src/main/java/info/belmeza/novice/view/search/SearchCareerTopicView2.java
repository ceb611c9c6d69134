/*
 * Renders a career-topic section with a fixed title and at most three label rows, each showing an
 * avatar, a formatted name and description, follower and question counts, and a follow button.
 * Callers set the list, "more" text and listener through chained setters, optionally set
 * hideButtomLayout, and then call showData; rows are only appended, so clear must come first when
 * refreshing. Row taps go to SearchCareerTopicListener, while the follow button sends the server a
 * cancel or insert attention request depending on the label's state and updates the button and
 * label from a successful response. A logged-out user is sent to the login screen instead.
 */
package info.belmeza.novice.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.search.Label;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ColorPhrase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCareerTopicView2 extends LinearLayout {
    private String titleText;
    private String moreText;
    private int teacherType;
    private List<Label> labelList;
    private LinearLayout mainLayout;
    private RelativeLayout moreLayout;
    private TextView titleTv, bottomTv;
    private SearchCareerTopicListener listener;
    /**
     * Read only at the end of showData, so it must be set before that call to hide the "more"
     * area.
     */
    private boolean hideButtomLayout;

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setHideButtomLayout(boolean hideButtomLayout) {
        this.hideButtomLayout = hideButtomLayout;
    }

    /**
     * Chained setters only store values and return this; nothing is drawn until showData.
     */
    public SearchCareerTopicView2 setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchCareerTopicView2 setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Must be non-null before showData, which reads its size and elements directly.
     */
    public SearchCareerTopicView2 setLiveList(List<Label> labelList) {
        this.labelList = labelList;
        return this;
    }

    public SearchCareerTopicView2 setListType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public SearchCareerTopicView2 setListener(SearchCareerTopicListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchCareerTopicView2(Context context) {
        super(context);
        initView();
    }

    public SearchCareerTopicView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchCareerTopicView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All constructors share this; the inflated layout is attached to this view, and the views
     * found here are reused by every later showData.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout2, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreLayout = view.findViewById(R.id.more_layout);
        bottomTv = view.findViewById(R.id.more);
        titleTv = view.findViewById(R.id.title);
    }

    public void showData() {
        // The title is a fixed string, and moreText is wrapped in dashes the same way.
        titleTv.setText("— 职观话题 —");
        bottomTv.setText("— " + moreText + " —");
        // Shows at most three labels: 6 labels give 3 rows, 2 labels give 2 rows, and an empty
        // list gives none.
        int len = 3;
        if (labelList.size() <= 3) {
            len = labelList.size();
        }
        for (int i = 0; i < len; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.search_career_topic_item, null);
            // avatar, follow and label are final so the listeners and callbacks created in this
            // iteration act on this row only.
            final ImageView avatar = v.findViewById(R.id.avatar);
            TextView teacherTitle = v.findViewById(R.id.teacher_title);
            TextView teacherCompany = v.findViewById(R.id.teacher_company);
            TextView teacherTag = v.findViewById(R.id.tag);
            final TextView follow = v.findViewById(R.id.follow);
            v.findViewById(R.id.line);
            final Label label = labelList.get(i);
            ImageLoader.getInstance().displayImage(label.getPicUrl(), avatar, ImageUtil.getDefaultOption(true));

            // If formatting the name throws, chars keeps "" and the title is shown empty.
            CharSequence chars = "";
            String text = label.getLabelName();
            try {
                chars = ColorPhrase.from(text).withSeparator("<>").innerColor(0xFFEC6941).outerColor(0xFF353535).format();
            } catch (Exception e) {
            }
            teacherTitle.setText(chars);
            String description = label.getDescription();
            // If formatting the description throws, the description is shown empty.
            chars = "";
            try {
                chars = ColorPhrase.from(description).withSeparator("<>").innerColor(0xFFEC6941).outerColor(0xFF353535).format();
            } catch (Exception e) {
            }
            teacherCompany.setText(chars);
            teacherTag.setText(label.getAttentionCout() + "关注  " + label.getQuestionCount() + "问题");
            mainLayout.addView(v);
            // Tapping anywhere on the row reports this row's label; the follow button has its own
            // handler below.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickCareerTopic(label);
                    }
                }
            });

            // The initial button look follows the label's state; the callbacks below reapply the
            // same text, color and background pairs.
            if (label.isFollow()) {
                follow.setText("已关注");
                follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
            } else {
                follow.setText("+关注");
                follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
            }
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login no request is sent; the user is only sent to the login
                    // screen.
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(getContext());
                    } else {
                        // The state is read at tap time, so after a successful change the next tap
                        // sends the opposite request.
                        if (label.isFollow()) {
                            Call<BaseResponse> call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), label.getLabelId());
                            // Retrofit delivers these callbacks on the main thread on Android, so
                            // views are updated directly. The button stays as it was on failure
                            // or a null body.
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("取消关注成功");
                                        follow.setText("+关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
                                        // Keeps the label's attention flag matching the button,
                                        // which now shows the not-followed look.
                                        label.setIfAttention(0);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    ToastUtil.show(R.string.error);
                                }
                            });
                        } else {
                            // The third argument to insertAttention is passed as null.
                            Call<BaseResponse> call = HttpService.publicApi.insertAttention(Preferences.getUserAccount(), label.getLabelId(), null);
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("关注成功");
                                        follow.setText("已关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        label.setIfAttention(1);
                                    } else if (response != null && !response.isSuccess()) {
                                        ToastUtil.show("你已关注");
                                        follow.setText("已关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        label.setIfAttention(1);
                                    }
                                }

                                // A failed request shows only the generic error text and leaves
                                // the button as it was.
                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    ToastUtil.show(R.string.error);
                                }
                            });
                        }
                    }
                }
            });
        }
        // The "more" area is never made visible here, so with the flag false it keeps whatever
        // visibility it already had, whatever the list size.
        if (hideButtomLayout) {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes only the rows; the texts, list, listener and flag stay set.
     */
    public void clear() {
        mainLayout.removeAllViews();
    }

    /**
     * Implemented by the host; in this view only row taps call it.
     */
    public interface SearchCareerTopicListener {
        public void onClickCareerTopic(Label label);

        public void onClickMoreCareerTopic();
    }
}
