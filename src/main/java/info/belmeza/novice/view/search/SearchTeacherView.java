/*
 * Renders a titled block of up to three searched teachers, each row with avatar, formatted name
 * and title, company, follower and consult counts, and a follow toggle. The caller sets the fields
 * through the chained setters and then calls showData, which builds rows from them; clear drops
 * the rows before a rebuild. Row and footer clicks go to RecTeacherListener. The follow button
 * checks login and identity itself, then sends a follow or unfollow request through HttpService.
 * It changes the button and the teacher bean only when a response body arrives.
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
import info.belmeza.novice.bean.search.Teacher;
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

public class SearchTeacherView extends LinearLayout {

    private String moreText;
    private List<Teacher> teacherList;
    private String titleText;
    /**
     * Passed back unchanged to onClickMoreTeacher when the footer is clicked.
     */
    private int teacherType;
    private LinearLayout mainLayout;
    private RelativeLayout moreLayout;
    private TextView bottomTv;
    private TextView titleTv;

    /**
     * May stay null; row and footer clicks are then ignored, while the follow button still works
     * on its own.
     */
    private RecTeacherListener listener;

    /**
     * Implemented by the host: onClickTeacher gets the row's bean, onClickMoreTeacher gets the
     * stored teacherType.
     */
    public interface RecTeacherListener {
        void onClickTeacher(Teacher teacher);

        void onClickMoreTeacher(int teacherType);

    }

    public SearchTeacherView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchTeacherView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public SearchTeacherView setLiveList(List<Teacher> teacherList) {
        this.teacherList = teacherList;
        return this;
    }

    public SearchTeacherView setListType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public SearchTeacherView setListener(RecTeacherListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchTeacherView(Context context) {
        super(context);
        initView();
    }

    public SearchTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchTeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the same container layout the question block uses directly to this view, so the
        // children found below live inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout_search, this, true);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
        bottomTv = (TextView) view.findViewById(R.id.more);
        titleTv = (TextView) view.findViewById(R.id.title);
    }

    /**
     * 展示页面的数据
     */
    public void showData() {
        // Needs setLiveList and setTitleText called first, and teacherList must not be null. Rows
        // are appended to mainLayout, so without clear a second call stacks new rows under the old
        // ones.
        titleTv.setText("— " + titleText + " —");
        bottomTv.setText(moreText);
        // At most three rows: 7 teachers give len 3, 1 teacher gives len 1.
        int len = 0;
        if (teacherList.size() <= 3) {
            len = teacherList.size();
        } else {
            len = 3;
        }

        for (int i = 0; i < len; i++) {
            /**
             * 找到控件
             */
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_item, null);
            ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
            TextView teacherTitle = (TextView) v.findViewById(R.id.teacher_title);
            TextView teacherCompany = (TextView) v.findViewById(R.id.teacher_company);
            TextView teacherTag = (TextView) v.findViewById(R.id.tag);
            final TextView follow = (TextView) v.findViewById(R.id.follow);
            v.findViewById(R.id.line);

            /**
             * 根据下标取实体类对象
             */
            final Teacher teacher = teacherList.get(i);

            /**
             * 使用实体类对象给控件填充信息
             */
            ImageLoader.getInstance().displayImage(teacher.getPhoto(),
                    avatar, ImageUtil.getDefaultOption());
            // The avatar above loads asynchronously through Universal Image Loader with
            // ImageUtil's default options. Name and title are joined by two spaces before
            // formatting.
            String text = teacher.getName()
                    + "  "
                    + teacher.getConTitle();
            CharSequence chars = "";
            // If formatting throws, the plain text is shown; on the company line below, chars
            // stays empty and the row shows blank text.
            try {
                chars = ColorPhrase.from(text)
                        .withSeparator("<>")
                        .innerColor(0xffec6941)
                        .outerColor(0xff353535)
                        .format();
            } catch (Exception e) {
                chars = text;
            }
            teacherTitle.setText(chars);
            text = teacher.getCompanyName();
            chars = "";
            try {
                chars = ColorPhrase.from(text)
                        .withSeparator("<>")
                        .innerColor(0xffec6941)
                        .outerColor(0xff353535)
                        .format();
            } catch (Exception e) {
            }
            teacherCompany.setText(chars);
            // For 12 followers and 3 consults this reads "12关注  3咨询".
            teacherTag.setText(teacher.getAttentionNum() + "关注"
                    + "  " + teacher.getConsultNum() + "咨询");
            mainLayout.addView(v);

            /**
             * 设置监听
             */
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is clickable and hands the teacher captured in this pass to
                    // the listener.
                    if (listener != null) {
                        listener.onClickTeacher(teacher);
                    }
                }
            });
            // Reassigned on each pass with the same action; when the list is empty the loop is
            // skipped and the footer gets no listener, but it is hidden below in that case.
            bottomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreTeacher(teacherType);
                    }
                }
            });
            /**
             * 如果已经关注的话
             */
            if(teacher.isFollow()){
                // The initial button state comes from the bean: followed text, colour and shape,
                // or the unfollowed set.
                follow.setText("已关注");
                follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
            }else {
                follow.setText("+关注");
                follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
            }
            /**
             * 关注点击事件
             */
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order. A logged-out user is sent to login and no request is
                    // made. Following oneself is refused by comparing the teacher's user code with
                    // the stored account. Only then does the bean's follow flag choose unfollow or
                    // follow.
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(getContext());
                    } else if(teacher.getUserCode().equals(Preferences.getUserAccount())) {
                        ToastUtil.show("不能关注自己");
                    }else if(teacher.isFollow()){
                        // Both requests send the stored account and the teacher's user code.
                        // Retrofit on Android delivers these callbacks on the main thread, which
                        // lets onResponse update the button directly.
                        Call<BaseResponse> call = HttpService.publicApi.unFollowTeacher(Preferences.getUserAccount(), teacher.getUserCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                // A null body, which Retrofit gives for a non-2xx HTTP status,
                                // leaves the button and bean unchanged. onFailure also leaves them
                                // unchanged.
                                BaseResponse response = res.body();
                                if(response!=null&&response.isSuccess()){
                                    ToastUtil.show("取消关注成功");
                                    follow.setText("+关注");
                                    follow.setTextColor(getContext().getResources().getColor(R.color.color_F5F6FA));
                                    follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_unconcerned));
                                    // Records the unfollowed state on the captured bean, the same
                                    // object the row click passes to the listener.
                                    teacher.setIfAttention(0);
                                }
                            }
                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                            }
                        });
                    }else {
                        Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(),teacher.getUserCode());
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                BaseResponse response = res.body();
                                if(response!=null&&response.isSuccess()){
                                    ToastUtil.show("关注成功");
                                    follow.setText("已关注");
                                    follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                    follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                    teacher.setIfAttention(1);
                                }else if(response!=null&&!response.isSuccess()){
                                    ToastUtil.show("你已关注此顾问");
                                    follow.setText("已关注");
                                    follow.setTextColor(getContext().getResources().getColor(R.color.color_5E84F2));
                                    follow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_has_been_concerned));
                                    teacher.setIfAttention(1);
                                }
                            }
                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                            }
                        });
                    }
                }
            });
        }
        moreLayout.setVisibility(View.VISIBLE);
        // The footer appears only when teachers were left out: 4 give 3 rows plus the footer, 3
        // give 3 rows and no footer.
        if(teacherList.size()<=3){
            moreLayout.setVisibility(GONE);
        }
    }

    /**
     * 从json array中得到标签
     */
    private String getTags(String lable1, String lable2) {
        String content = "";
        if (TextUtils.isEmpty(lable1) && TextUtils.isEmpty(lable2)) {
            return "";
        }

        // Merges tags from both JSON array strings, first then second; if a parse fails, entries
        // added before the error are kept and later ones are skipped.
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

        // Keeps the first three: ["x"] and ["y","z","w"] build "x | y | z | ", then "x | y | z"
        // after the trailing separator is cut. With no tags the builder stays empty and the cut is
        // skipped.
        int len = list.size() > 3 ? 3 : list.size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(list.get(i));
            sb.append(" | ");
        }
        if (sb.length() >= 3) {
            sb.delete(sb.length() - 3, sb.length());
        }
        content = sb.toString();
        return content;
    }

    public void clear() {
        // Removes only the teacher rows; the setters' values and the footer state remain for the
        // next showData.
        mainLayout.removeAllViews();
    }

}
