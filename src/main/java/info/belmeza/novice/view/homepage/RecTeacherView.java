/*
 * Shows a titled list of up to five teacher rows, each with an avatar, name and position, company,
 * up to three tags and a follow button, plus a bottom link that appears only when more than five
 * teachers were supplied. Callers configure it through the chained setters and then call showData,
 * which reads the stored list, texts and type; clear removes the rows again. Row taps and
 * bottom-link taps go to a RecTeacherListener. The follow button calls HttpService itself and
 * restyles the button when a response with a body comes back.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.homepage.newversion.StarTeacher;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecTeacherView extends LinearLayout{
    /**
     * These type values are not read here; whichever value setListType stores is handed back
     * unchanged through onClickMoreTeacher.
     */
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_INDUSTRY = 2;
    public static final int TYPE_RECOMMENT = 3;

    private LinearLayout mainLayout;
    private TextView moreLayout;
    private ArrayList<StarTeacher> teacherList;
    private RecTeacherListener listener;
    private int teacherType;
    private Context mContext;
    private TextView bottomTv;
    private TextView titleTv;
    private String moreText;
    private String titleText;

    public RecTeacherView setMoreText(String moreText){
        this.moreText = moreText;
        return this;
    }

    public RecTeacherView setTitleText(String titleText){
        this.titleText = titleText;
        return this;
    }

    /**
     * Stores the reference without copying it; showData reads its size and first five entries, so
     * it must be set before showData runs.
     */
    public RecTeacherView setLiveList(ArrayList<StarTeacher> teacherList){
       this.teacherList = teacherList;
       return this;
    }

    public RecTeacherView setListType(int teacherType){
        this.teacherType = teacherType;
        return this;
    }

    public RecTeacherView setListener(RecTeacherListener listener){
        this.listener = listener;
        return this;
    }

    public RecTeacherView(Context context) {
        this(context,null);
    }

    public RecTeacherView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors delegate here with a null attribute set and style 0, so the layout
     * is inflated and the views are looked up once per instance.
     */
    public RecTeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreLayout = view.findViewById(R.id.more);
        // moreLayout and bottomTv are found by the same R.id.more, so the text, click handler and
        // visibility set through either of them all land on one view.
        bottomTv = view.findViewById(R.id.more);
        titleTv = view.findViewById(R.id.title);
    }

    /**
     * Rows are appended to mainLayout without removing earlier ones, so calling this twice without
     * clear in between shows the teachers twice.
     */
    public void showData(){
        titleTv.setText(titleText);
        bottomTv.setText(moreText);
        int len ;
        // Caps the rows at five: a list of 8 gives len 5, and a list of 3 gives len 3.
        if (teacherList.size() <= 5){
            len = teacherList.size();
        } else {
            len = 5;
        }
        for (int i=0; i<len; i++){
            View v = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_item, null);
            ImageView avatar = v.findViewById(R.id.avatar);
            TextView teacherTitle = v.findViewById(R.id.teacher_title);
            TextView teacherCompany = v.findViewById(R.id.teacher_company);
            TextView teacherTag = v.findViewById(R.id.tag);
            TextView follow = v.findViewById(R.id.follow);
            View line = v.findViewById(R.id.line);
            final StarTeacher teacher = teacherList.get(i);
            Glide.with(getContext()).load(teacher.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(avatar);
            String company = teacher.getCompanyName();
            String position = teacher.getConTitle();
            teacherTitle.setText(teacher.getName() + " " + position);
            teacherCompany.setText(company);
            // Both labels are JSON array strings, which getTags merges into one line of at most
            // three tags.
            teacherTag.setText(getTags(teacher.getLabelOne(), teacher.getLabelTwo()));
            mainLayout.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickTeacher(teacher);
                    }
                }
            });
            // The same handler is reassigned on every pass. With an empty list it is never
            // attached, but the size check at the end hides the link in that case anyway.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickMoreTeacher(teacherType);
                    }
                }
            });
            if (teacher.isFollow()){
                follow.setText("已关注");
                follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
            } else {
                follow.setText("+关注");
                follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
            }
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap order: a logged-out user is sent to the login screen, the user's own
                    // account gets a toast and no request, a teacher already followed is
                    // unfollowed, and anyone else is followed.
                    if (!MyApplication.getApp().isLogin()){
                        LoginNewActivity.start(RecTeacherView.this.getContext());
                    } else {
                        if (teacher.getUserCode().equals(Preferences.getUserAccount())){
                            ToastUtil.show("不能关注自己");
                        } else if (teacher.isFollow()){
                            Call<BaseResponse> call = HttpService.publicApi.unFollowTeacher(Preferences.getUserAccount(), teacher.getUserCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    // A missing body, an unsuccessful unfollow and onFailure all
                                    // leave the button and the teacher's flag unchanged, so the
                                    // user can tap again.
                                    BaseResponse response = res.body();
                                    if (response != null){
                                        if (response.isSuccess()){
                                            ToastUtil.show("取消关注成功");
                                            follow.setText("+关注");
                                            follow.setTextColor(mContext.getResources().getColor(R.color.color_F5F6FA));
                                            follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
                                            // Sets the teacher's attention flag to 0 so the model
                                            // matches the unfollowed button.
                                            teacher.setIfAttention(0);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {

                                }
                            });
                        } else {
                            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), teacher.getUserCode());
                            call.enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                    BaseResponse response = res.body();
                                    if (response != null){
                                        if (response.isSuccess()){
                                            ToastUtil.show("关注成功");
                                            follow.setText("已关注");
                                            follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                            follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                            teacher.setIfAttention(1);
                                        } else {
                                            // A follow response that is not successful is still
                                            // shown as followed, with a toast saying the advisor
                                            // is already followed, and the flag is set to 1 just
                                            // as on success.
                                            ToastUtil.show("你已关注此顾问");
                                            follow.setText("已关注");
                                            follow.setTextColor(mContext.getResources().getColor(R.color.color_5E84F2));
                                            follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                            teacher.setIfAttention(1);
                                        }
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

        // Visibility depends on the full list size, not on the rows shown: 6 teachers show the
        // link, and 5 hide it.
        if (teacherList.size() <= 5) {
            moreLayout.setVisibility(GONE);
        } else {
            moreLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Parses each label as a JSON array of strings, concatenates the two in order, keeps the first
     * three and joins them with " | ". For example, ["a","b"] and ["c","d"] give a, b, c, d, which
     * becomes "a | b | c".
     */
    private String getTags(String lable1, String lable2){
        if (TextUtils.isEmpty(lable1) && TextUtils.isEmpty(lable2)) return "";
        ArrayList<String> list = new ArrayList<>();
        // A JSONException ends parsing at that point. Tags collected so far are kept and later
        // ones are dropped, which includes the whole second label if the first one fails.
        try {
            if (!TextUtils.isEmpty(lable1)){
                JSONArray array = new JSONArray(lable1);
                for (int i=0; i<array.length(); i++){
                    list.add(array.getString(i));
                }
            }
            if (!TextUtils.isEmpty(lable2)){
                JSONArray array = new JSONArray(lable2);
                for (int i=0; i<array.length(); i++){
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

        int len;
        if (list.size() > 3){
            len = 3;
        } else {
            len = list.size();
        }
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<len; i++){
            sb.append(list.get(i));
            sb.append(" | ");
        }
        // Removes the trailing separator left by the loop; with no tags the builder is empty and
        // nothing is deleted.
        if (sb.length() > 3){
            sb.delete(sb.length()-3, sb.length());
        }
        return sb.toString();
    }

    /**
     * Removes only the rows; the stored list, texts and listener remain, so showData can rebuild
     * the rows afterwards.
     */
    public void clear(){
        mainLayout.removeAllViews();
    }

    /**
     * onClickTeacher receives the tapped row's teacher; onClickMoreTeacher receives the value
     * stored by setListType.
     */
    public interface RecTeacherListener{
        void onClickTeacher(StarTeacher recTeacher);
        void onClickMoreTeacher(int type);
    }
}
