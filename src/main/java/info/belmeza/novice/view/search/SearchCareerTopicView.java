/*
 * Renders a search-result section of career-topic labels: at most three rows, each with an avatar
 * image, a formatted name and description, follower and question counts, and a follow button.
 * Callers set the list, texts and listener through chained setters and then call showData; rows
 * are only appended, so clear must come first when the view is refreshed. Row taps and the "more"
 * text go to SearchCareerTopicListener, while the follow button calls the server itself. A
 * logged-out user is sent to the login screen; otherwise the label's current follow state chooses
 * between a cancel and an insert attention request, and the response updates the button and the
 * label.
 */
package info.belmeza.novice.view.search;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCareerTopicView extends LinearLayout {
    private String titleText;
    private String moreText;
    private int teacherType;
    private List<Label> labelList;
    private LinearLayout mainLayout;
    private RelativeLayout moreLayout;
    private TextView titleTv, bottomTv;
    private SearchCareerTopicListener listener;

    /**
     * Setters only store values and return this for chaining; the view changes only when showData
     * runs.
     */
    public SearchCareerTopicView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchCareerTopicView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * The list must be non-null before showData, which reads its size and elements directly.
     */
    public SearchCareerTopicView setLiveList(List<Label> labelList) {
        this.labelList = labelList;
        return this;
    }

    public SearchCareerTopicView setListType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public SearchCareerTopicView setListener(SearchCareerTopicListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchCareerTopicView(Context context) {
        super(context);
        initView();
    }

    public SearchCareerTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchCareerTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all constructors; the inflated layout is attached to this view, and the four views
     * found here serve every later showData.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout_search, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreLayout = view.findViewById(R.id.more_layout);
        bottomTv = view.findViewById(R.id.more);
        titleTv = view.findViewById(R.id.title);
    }

    public void showData() {
        titleTv.setText("— " + titleText + " —");
        bottomTv.setText(moreText);
        // Shows at most three labels: 4 labels give 3 rows, 1 label gives 1 row, and an empty list
        // gives none.
        int len = 3;
        if (labelList.size() <= 3) {
            len = labelList.size();
        }
        for (int i = 0; i < len; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.search_career_topic_item, null);
            // avatar, follow and label are final so the listeners and network callbacks created in
            // this iteration act on this row's views and label.
            final ImageView avatar = v.findViewById(R.id.avatar);
            TextView teacherTitle = v.findViewById(R.id.teacher_title);
            TextView teacherCompany = v.findViewById(R.id.teacher_company);
            TextView teacherTag = v.findViewById(R.id.tag);
            final TextView follow = v.findViewById(R.id.follow);
            v.findViewById(R.id.line);
            final Label label = labelList.get(i);
            // The image is loaded asynchronously into the avatar with the project's default
            // display options.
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
            try {
                // If formatting the description throws, the description is shown empty.
                chars = "";
                chars = ColorPhrase.from(description).withSeparator("<>").innerColor(0xFFEC6941).outerColor(0xFF353535).format();
            } catch (Exception e) {
            }
            teacherCompany.setText(chars);
            // Both counts are joined with fixed suffix text into one line.
            teacherTag.setText(label.getAttentionCout() + "关注  " + label.getQuestionCount() + "问题");
            mainLayout.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickCareerTopic(label);
                    }
                }
            });
            // Set inside the loop, so the "more" handler exists only when at least one row was
            // built; each iteration replaces the previous identical handler.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreCareerTopic();
                    }
                }
            });

            // The initial button look comes from the label's follow state; the same text, color
            // and background pairs are reapplied by the network callbacks below.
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
                    // Without a login no request is sent and the button keeps its state; the user
                    // is only sent to the login screen.
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(getContext());
                    } else {
                        // The label's state is read at tap time, so a tap after a successful
                        // change sends the opposite request.
                        if (label.isFollow()) {
                            Call<BaseResponse> call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), label.getLabelId());
                            // The request runs in the background; this callback updates the same
                            // row's button and label when the response arrives.
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    // A null body or a non-success response leaves the button and
                                    // label in the followed state.
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("取消关注成功");
                                        follow.setText("+关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
                                        // Keeps the label's attention flag in step with the button
                                        // just changed to the not-followed look.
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

                                // A failed request only shows the generic error text; the button
                                // keeps its current look.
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
        // Reset on every call so a reused view can show the "more" area again; it stays visible
        // only when the list has more than three labels.
        moreLayout.setVisibility(View.VISIBLE);
        if (labelList.size() <= 3) {
            moreLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Collects the entries of two JSON array strings and joins the first three with " | ", e.g.
     * ["a"] and ["b","c","d"] give "a | b | c". Two empty inputs return "", and a parse error
     * keeps the entries read before it, skipping lable2 when lable1 fails.
     */
    private String getTags(String lable1, String lable2) {
        String s = "";
        if (TextUtils.isEmpty(lable1) && TextUtils.isEmpty(lable2)) {
            s = "";
        } else {
            List<String> list = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(lable1)) {
                    JSONArray array = new JSONArray(lable1);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
                if (!TextUtils.isEmpty(lable2)) {
                    JSONArray array = new JSONArray(lable2);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int size = 3;
            if (list.size() <= 3)
                size = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                sb.append(" | ");
            }
            // Strips the trailing " | "; Math.max avoids a negative start when no entry was
            // appended.
            sb.delete(Math.max(0, sb.length() - 3), sb.length());
            s = sb.toString();
        }
        return s;
    }

    /**
     * Removes only the rows; the texts, list and listener stay set.
     */
    public void clear() {
        mainLayout.removeAllViews();
    }

    /**
     * Implemented by the host to react to a tapped topic row and to the "more" text.
     */
    public interface SearchCareerTopicListener {
        public void onClickCareerTopic(Label label);

        public void onClickMoreCareerTopic();
    }
}
