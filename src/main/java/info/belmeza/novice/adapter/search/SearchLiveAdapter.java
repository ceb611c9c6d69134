/*
 * Binds each search-result live session to a row: the host photo, highlighted title and name, a
 * watcher count, a tap that starts the live, and a follow button. The bind step paints the button
 * from isFollow(). The button's click goes through a login check and then an asynchronous
 * followLive call. That call's callback, holding the row's follow view and the bound Live,
 * repaints the button and writes ifAttention when a body arrives. Nothing changes on a failed call
 * or a null body.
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
import info.belmeza.novice.bean.search.Live;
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
 * 搜索现场数据适配器
 *
 */
public class SearchLiveAdapter extends HelperAdapter<Live> {

    public SearchLiveAdapter(List<Live> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final Live live) {

        LinearLayout mainLayout = viewHolder.getView(R.id.main_layout);
        ImageView avatar = viewHolder.getView(R.id.avatar);
        TextView teacherTitle = viewHolder.getView(R.id.teacher_title);
        TextView teacherCompany = viewHolder.getView(R.id.teacher_company);
        TextView teacherTag = viewHolder.getView(R.id.tag);
        final TextView follow = viewHolder.getView(R.id.follow);

        // Loads the photo asynchronously into the avatar with ImageUtil's default display options.
        ImageLoader.getInstance().displayImage(live.getPhoto(), avatar, ImageUtil.getDefaultOption());

        String text = live.getTitle();
        CharSequence chars = "";
        // The title and the name are each formatted with "<>" as the separator. If formatting
        // throws, the line is left as "" and does not show the raw text.
        try {
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){

        }

        teacherTitle.setText(chars);

        text = live.getName();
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

        // Shows the entry count with the word for watched, e.g. 7 gives "7收看".
        teacherTag.setText(live.getEntryNum() + "收看");

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the live's style, live code and consultant code to LiveHelper to open it.
                LiveHelper.start(mContext, live.getLiveStyle(),live.getLiveCode(),live.getConsultantCode());

            }
        });

        // Every bind sets all three of text, color and background for both states. Otherwise a
        // reused row could show the previous live's follow look.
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


                // Without login, the tap only opens the login screen.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {

                    // The branch is chosen from isFollow() at tap time. When already followed, a
                    // successful followLive reply turns the button back to "+关注" and stores 0
                    // through setIfAttention.
                    if (live.isFollow()) {
                        Call<BaseResponse> call = HttpService.publicApi.followLive(
                                Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                BaseResponse response = res.body();
                                // A null body or one without success makes no change in this
                                // branch.
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.show("取消关注成功");
                                    follow.setText("+关注");
                                    follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
                                    follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_unconcerned));

                                    live.setIfAttention(0);

                                }
                            }

                            // A failed call gives no feedback, and the button stays as it was.
                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {

                            }
                        });
                    } else {
                        // When not followed, the same followLive request is sent with the account,
                        // live code and consultant code.
                        Call<BaseResponse> call = HttpService.publicApi.followLive(
                                Preferences.getUserAccount(), live.getLiveCode(), live.getConsultantCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                BaseResponse response = res.body();
                                // A success body gives "关注成功", and a non-success body gives
                                // "你已关注". Either way the button shows the followed look and the
                                // item gets setIfAttention(1).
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

                            // Failures are ignored here as well.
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
