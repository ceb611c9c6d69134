/*
 * Binds each search-result company open class to a row: the company logo, highlighted title and
 * company name, a watcher count, a tap that opens the live, and a follow button. The button's look
 * comes from isFollow() at bind time. A tap on the button checks login first, then sends a
 * followLive request. Its Retrofit callback captures the row's follow view and the bound item, and
 * updates both only once the server answers. Failed calls and null bodies leave the button as it
 * was.
 */
package info.belmeza.novice.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.search.CompanyLive;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ColorPhrase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索公开课数据适配器
 *
 */
public class SearchCompanyLiveAdapter extends HelperAdapter<CompanyLive> {

    public SearchCompanyLiveAdapter(List<CompanyLive> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final CompanyLive live) {

        LinearLayout mainLayout = viewHolder.getView(R.id.main_layout);
        ImageView avatar = viewHolder.getView(R.id.avatar);
        TextView teacherTitle = viewHolder.getView(R.id.teacher_title);
        TextView teacherCompany = viewHolder.getView(R.id.teacher_company);
        TextView teacherTag = viewHolder.getView(R.id.tag);
        final TextView follow = viewHolder.getView(R.id.follow);

        // Loads the company logo asynchronously into the avatar, using ImageUtil's default display
        // options called with true.
        ImageLoader.getInstance().displayImage(live.getComLogo(), avatar, ImageUtil.getDefaultOption(true));

        String text = live.getTitle();
        CharSequence chars = "";
        // The title and the company name go through the same ColorPhrase formatting. If either
        // throws, that line is set to "" rather than the raw text.
        try {
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){

        }

        teacherTitle.setText(chars);

        text = live.getComName();
        chars = "";
        try {
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){

        }

        teacherCompany.setText(chars);

        // Watch count followed by the word for watched, e.g. 58 shows as "58收看".
        teacherTag.setText(live.getEntryNum() + "收看");

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the live through LiveHelper with its style, live code and consultant code.
                LiveHelper.start(mContext, live.getLiveStyle(),live.getLiveCode(),live.getConsultantCode());

            }
        });

        // Both states set text, text color and background, because the row's views may still hold
        // the previous item's look. Followed shows "已关注" in color_5E84F2; not followed shows "+关注"
        // in color_F5F6FA.
        if (live.isFollow()) {
            follow.setText("已关注");
            follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
            follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_has_been_concerned));
        } else {
            follow.setText("+关注");
            follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
            follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_unconcerned));
        }

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A user who is not logged in is sent to the login screen, and no request is made.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {

                    // Already followed: sends followLive with the account, live code and
                    // consultant code. A successful reply switches the button to the not-followed
                    // look and stores 0 through setIfAttention.
                    if (live.isFollow()) {
                        Call<BaseResponse> call = HttpService.publicApi.followLive(
                                Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                BaseResponse response = res.body();
                                // Only a non-null body with isSuccess() changes anything; any
                                // other reply leaves the button and the item unchanged.
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.show("取消关注成功");
                                    follow.setText("+关注");
                                    follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
                                    follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_unconcerned));

                                    live.setIfAttention(0);

                                }
                            }

                            // Network or conversion failures are ignored: no toast is shown and
                            // the button keeps its look.
                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {

                            }
                        });
                    } else {
                        // Not followed: sends the same followLive request, and the reply decides
                        // the toast.
                        Call<BaseResponse> call = HttpService.publicApi.followLive(
                                Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                BaseResponse response = res.body();
                                // Success shows "关注成功". A non-null body without success shows
                                // "你已关注". Both end in the followed look with setIfAttention(1), so
                                // among replies only a null body leaves the button untouched.
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.show("关注成功");
                                    follow.setText("已关注");
                                    follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                    follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_has_been_concerned));

                                    live.setIfAttention(1);
                                }else if(response != null && !response.isSuccess()){
                                    ToastUtil.show("你已关注");
                                    follow.setText("已关注");
                                    follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                    follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_has_been_concerned));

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
}
