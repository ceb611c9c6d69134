/*
 * Binds each search-result consultant to a row: the photo, highlighted name with job title,
 * company name, follow and consultation counts, a tap that opens the consultant's page, and a
 * follow button. The bind step paints the button from isFollow(). A tap on the button checks
 * login, refuses to follow the user's own account, then calls unFollowTeacher or followTeacher
 * depending on the current state. Each Retrofit callback captures the row's follow view and the
 * bound Teacher, and updates them only when a non-null body comes back. Failed calls leave
 * everything unchanged.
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
import info.belmeza.novice.bean.search.Teacher;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ColorPhrase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索顾问数据适配器
 *
 */
public class SearchTeacherAdapter extends HelperAdapter<Teacher> {

    public SearchTeacherAdapter(List<Teacher> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final Teacher teacher) {

        LinearLayout mainLayout = viewHolder.getView(R.id.main_layout);
        ImageView avatar = viewHolder.getView(R.id.avatar);
        TextView teacherTitle = viewHolder.getView(R.id.teacher_title);
        TextView teacherCompany = viewHolder.getView(R.id.teacher_company);
        TextView teacherTag = viewHolder.getView(R.id.tag);
        final TextView follow = viewHolder.getView(R.id.follow);

        // Loads the photo asynchronously with ImageUtil's default display options.
        ImageLoader.getInstance().displayImage(teacher.getPhoto(), avatar, ImageUtil.getDefaultOption());



        // Name and job title are joined by two spaces and formatted as one phrase, e.g. "A" and
        // "B" give "A  B".
        String text = teacher.getName() + "  " + teacher.getConTitle();
        CharSequence chars = "";
        try {
            // If formatting throws, the plain text is shown.
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){
            chars = text;
        }

        teacherTitle.setText(chars);

        text = teacher.getCompanyName();
        chars = "";
        // The company name is formatted the same way. Unlike the title, a throw here leaves the
        // line as "" instead of the raw text.
        try {
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){

        }

        teacherCompany.setText(chars);

        // Follow and consultation counts with their words, e.g. 12 and 3 give "12关注  3咨询".
        teacherTag.setText(teacher.getAttentionNum() + "关注  " + teacher.getConsultNum() + "咨询");

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the consultant's page by user code.
                ConsultantPagerActivity.start(mContext, teacher.getUserCode());
            }
        });

        // Both states set text, color and background so a reused row never keeps the previous
        // consultant's look.
        if (teacher.isFollow()) {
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


                // Without login, the tap opens the login screen and sends nothing.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {

                    // A consultant whose user code equals the logged-in account cannot be
                    // followed, and only a toast is shown. getUserCode() is dereferenced here, so
                    // it must be non-null.
                    if (teacher.getUserCode().equals(Preferences.getUserAccount())) {

                        ToastUtil.show("不能关注自己");
                    } else {
                        // The current state is read at tap time, so a second tap after a
                        // successful reply takes the other branch only if isFollow() reflects the
                        // stored ifAttention.
                        if (teacher.isFollow()) {
                            // Unfollow uses unFollowTeacher with the account and the consultant's
                            // user code. A success body returns the button to "+关注" and stores 0.
                            Call<BaseResponse> call = HttpService.publicApi.unFollowTeacher(Preferences.getUserAccount(), teacher.getUserCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("取消关注成功");
                                        follow.setText("+关注");
                                        follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
                                        follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_unconcerned));
                                        teacher.setIfAttention(0);

                                    }
                                }

                                // A failed call is ignored, and the button keeps its look.
                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {

                                }
                            });
                        } else {
                            // Follow uses followTeacher with the same two codes. The reply decides
                            // the toast.
                            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), teacher.getUserCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    // A success body shows "关注成功", and a non-success body shows
                                    // "你已关注此顾问". Both end in the followed look with
                                    // setIfAttention(1), while a null body changes nothing.
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.show("关注成功");
                                        follow.setText("已关注");
                                        follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        teacher.setIfAttention(1);
                                    }else if(response != null && !response.isSuccess()){
                                        ToastUtil.show("你已关注此顾问");
                                        follow.setText("已关注");
                                        follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                        follow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                        teacher.setIfAttention(1);
                                    }
                                }

                                // Failures here are ignored too, with no toast or change.
                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {

                                }
                            });
                        }
                    }
                }
            }
        });

    }
}
