/*
 * Builds a search-result section inside this LinearLayout: a title, up to three company live rows
 * and a footer. The constructors inflate the shared frame. The chained setters store the title,
 * footer text, list, type and listener, and showData turns the stored list into rows. Row and
 * footer taps go to the listener. Each row's follow button either opens login or sends a request
 * and restyles itself from the reply. clear removes the rows so that showData can run again
 * without duplicating them.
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
import info.belmeza.novice.bean.search.CompanyLive;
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

public class SearchCompanyLiveView extends LinearLayout {

    /**
     * Read at click time rather than when rows are built, so it may be set or replaced after
     * showData; while it is null, row and footer taps do nothing.
     */
    private RecLiveListener listener;

    /**
     * Callback for the host: onClickLive gets the bean of the tapped row, and onClickMoreLive gets
     * the type held in liveType at the moment the footer is tapped.
     */
    public interface RecLiveListener {
        void onClickLive(CompanyLive live);

        void onClickMoreLive(int liveType);
    }

    /**
     * Container the row views are appended to; showData only adds to it and clear only removes
     * from it.
     */
    private LinearLayout mainLayout;
    /**
     * Footer wrapper; showData shows it only when the list holds more than three items.
     */
    private RelativeLayout moreLayout;
    private TextView bottomTv;
    private TextView titleTv;
    private String titleText;
    private String moreText;
    /**
     * Must be set before showData, which reads its size with no null check.
     */
    private List<CompanyLive> liveList;
    /**
     * Passed unchanged to onClickMoreLive; the listener reads the field at click time, so a later
     * setListType call still takes effect.
     */
    private int liveType = 2;

    /**
     * The setters store values and return this for chaining; title, footer text and list are read
     * only inside showData, so changing them later needs another clear and showData.
     */
    public SearchCompanyLiveView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchCompanyLiveView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Keeps the list reference as given; items added to it afterwards appear only on the next
     * showData.
     */
    public SearchCompanyLiveView setLiveList(List<CompanyLive> companyLives) {
        this.liveList = companyLives;
        return this;
    }

    public SearchCompanyLiveView setListType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    public SearchCompanyLiveView setListener(RecLiveListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every constructor runs initView, so the child views exist whether the view is built in code
     * or inflated from XML.
     */
    public SearchCompanyLiveView(Context context) {
        super(context);
        initView();
    }

    public SearchCompanyLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchCompanyLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // With attachToRoot true the layout's children are added to this view and this view is
        // returned, so the lookups below search it; the layout must contain main_layout,
        // more_layout, more and title.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout_search, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreLayout = view.findViewById(R.id.more_layout);
        bottomTv = view.findViewById(R.id.more);
        titleTv = view.findViewById(R.id.title);

    }

    public void showData() {
        // A null title is concatenated as the text "null".
        titleTv.setText("— " + titleText + " —");
        bottomTv.setText(moreText);
        // Row count is the list size capped at three: 2 items give 2 rows, 5 items give 3 rows.
        final int len;
        if (liveList.size() <= 3) {
            len = liveList.size();

        } else {
            len = 3;
        }
        for (int i = 0; i < len; i++) {
            // With a null parent the row root's layout_ attributes are dropped, and addView below
            // gives it this container's default layout params.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.search_live_item, null);
            ImageView avatar = v.findViewById(R.id.avatar);
            TextView teacherTitle = v.findViewById(R.id.teacher_title);
            TextView teacherCompany = v.findViewById(R.id.teacher_company);
            TextView teacherTag = v.findViewById(R.id.tag);
            final TextView follow = v.findViewById(R.id.follow);
            View line = v.findViewById(R.id.line);
            // live and follow are final, so this row's click listeners and network callbacks keep
            // this row's own bean and button.
            final CompanyLive live = liveList.get(i);
            // Universal Image Loader loads the logo into avatar asynchronously, using the options
            // returned by ImageUtil.
            ImageLoader.getInstance().displayImage(live.getComLogo(), avatar, ImageUtil.getDefaultOption(true));
            String text = live.getTitle();

            // Stays empty if formatting throws, so a bad title shows as blank text and the loop
            // goes on to the next row.
            CharSequence chars = "";
            try {
                chars = ColorPhrase.from(text).withSeparator("<>")
                        .innerColor(0xffec6941)
                        .outerColor(0xff353535)
                        .format();
            } catch (Exception ex) {
            }
            teacherTitle.setText(chars);

            text = live.getComName();
            // Reset so that a failure here cannot leave the already formatted title in the company
            // line.
            chars = "";
            try {
                chars = ColorPhrase.from(text).withSeparator("<>")
                        .innerColor(0xffec6941)
                        .outerColor(0xff353535)
                        .format();
            } catch (Exception ex) {
            }
            teacherCompany.setText(chars);

            // Shows getEntryNum followed by a fixed suffix.
            teacherTag.setText(live.getEntryNum() + "收看");
            // Rows are appended, not replaced, so calling showData twice without clear shows each
            // item twice.
            mainLayout.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickLive(live);
                    }
                }
            });
            // This is set again on every pass, so the last listener wins. It reports the value
            // given to setListType, else 2. With an empty list no row is built and it is
            // never set.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreLive(liveType);
                    }
                }
            });

            // The initial button style comes from the bean's follow state; the click handler below
            // restyles the same button after a reply.
            if (live.isFollow()) {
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
                    // A signed-out user is sent to login and no request is made.
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(getContext());
                    } else {
                        //判断是否已经被关注
                        if (live.isFollow()) {
                            // The request carries the stored account plus the live and consultant
                            // codes; the reply decides the new button state.
                            Call<BaseResponse> call = HttpService.publicApi.followLive(Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    // Only a success reply switches the button to the unfollowed
                                    // look and stores 0 on the bean; a null body, a non-success
                                    // reply or a failed call changes nothing.
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("取消关注成功");
                                        follow.setText("+关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
                                        live.setIfAttention(0);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {

                                }
                            });
                        } else {
                            Call<BaseResponse> call = HttpService.publicApi.followLive(Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    // A success reply and any non-null non-success reply both end
                                    // in the followed look with 1 stored on the bean; only a null
                                    // body or a failed call leaves the row unchanged.
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("关注成功");
                                        follow.setText("已关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        live.setIfAttention(1);
                                    } else if (response != null && !response.isSuccess()) {
                                        ToastUtil.show("你已关注");
                                        follow.setText("已关注");
                                        follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        live.setIfAttention(1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {

                                }
                            });

                        }
                    }
                }
            });

        }
        // Visibility is reset on every call: 4 or more items show the footer, and 0 to 3 items
        // hide it.
        moreLayout.setVisibility(View.VISIBLE);
        if (liveList.size() <= 3) {
            moreLayout.setVisibility(View.GONE);
        }
    }

    private String getTags(String tag1, String tag2) {
        String tags = "";
        if (TextUtils.isEmpty(tag1) && TextUtils.isEmpty(tag2)) {
            return tags;
        } else {
            int count = 3;
            List<String> tagArray = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(tag1)) {
                    JSONArray jsonArray1 = new JSONArray(tag1);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        tagArray.add(jsonArray1.getString(i));
                    }
                }
                if (!TextUtils.isEmpty(tag2)) {
                    JSONArray jsonArray2 = new JSONArray(tag2);
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        tagArray.add(jsonArray2.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (tagArray.size() > 3) {
                count = 3;
            } else {
                count = tagArray.size();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                sb.append(tagArray.get(i));
                sb.append(" | ");
            }
            sb.delete(Math.max(0, sb.length() - 3), sb.length());
            tags = sb.toString();
        }
        return tags;
    }

    /**
     * Removes only the rows; title, footer text, stored list and listener stay, so call this
     * before showData when the data changes.
     */
    public void clear() {
        mainLayout.removeAllViews();
    }
}
