/*
 * Shows the profile details of a verified user, built from a MyInfoData shared through an
 * activity-scoped ViewModel. initViewsAndEvents observes that LiveData, and every new value is
 * rendered again by setView. setView toggles the empty and data containers, rebuilds the label
 * flow from the two JSON label arrays parsed by getLabel, and fills the work and education lists.
 * Views are bound through the generated ViewBinder. The labels list and the adapter field are
 * reused on each render.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belmeza.novice.commonbase.viewmodel.ViewModelHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyInfoDataUserEdus;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.view.TeacherIndexInfoLayout;
import info.belmeza.novice.view.TeacherJobView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 已认证用户的个人信息
 */
public class UserInfoFragment extends BaseCommonFragment {
    @Bind(R.id.summary)
    TextView summaryTv;

    @Bind(R.id.summary_layout)
    LinearLayout summaryLayout;
    /**
     * 管理年数
     */
    @Bind(R.id.job_time)
    TextView job_timeTv;

    /**
     * 工作年数
     */
    @Bind(R.id.manage_time)
    TextView manage_timeTv;
    /**
     * 工作经历容器
     */
    @Bind(R.id.career_layout)
    LinearLayout careerLayout;
    /**
     * 教育经历容器
     */
    @Bind(R.id.education_layout)
    LinearLayout eduLayout;
    /**
     * 标签
     */
    @Bind(R.id.id_flowlayout)
    TagFlowLayout tagLayout;
    /**
     * 老师标签相关
     * 整个标签区（老师有）
     */
    @Bind(R.id.label_root)
    LinearLayout labelLayout;
    @Bind(R.id.job_root)
    LinearLayout job_root;
    @Bind(R.id.edu_root)
    LinearLayout edu_root;

    /**
     * 信息容器
     */
    @Bind(R.id.data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.scrollview)
    NestedScrollView scrollview;

    /**
     * The base class shows its loading state over the scroll view, not over the whole fragment.
     */
    @Override
    protected View getLoadingTargetView() {
        return scrollview;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_about;
    }

    public static UserInfoFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    /**
     * adapter 要刷新必须得new
     */
    private TagAdapter<String> adapter;
    List<String> labels = new ArrayList<>();

    /**
     * The ViewModel is looked up with getActivity(), so every fragment of the same activity shares
     * one MyInfoData. Observing with this ties delivery to the fragment's lifecycle, and LiveData
     * also hands over the current value on registration.
     */
    @Override
    protected void initViewsAndEvents() {
        ViewModelHelper<MyInfoData> viewModelHelper = new ViewModelHelper<>();
        LiveData<MyInfoData> liveData = viewModelHelper.getViewModel(getActivity()).getLiveData();
        liveData.observe(this, new Observer<MyInfoData>() {
            @Override
            public void onChanged(@Nullable MyInfoData myInfoData) {
                setView(myInfoData);
            }
        });
    }

    /**
     * Safe to call many times: each container is cleared or replaced before it is filled. The
     * label section and the year texts appear only when getRealnameVerify() is "2". The job,
     * education and summary sections appear only when they have content.
     */
    public void setView(final MyInfoData data) {
        if (data.isNoData()) {
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            if (data.getRealnameVerify().equals("2"))
                labelLayout.setVisibility(View.VISIBLE);
            else
                labelLayout.setVisibility(View.GONE);

            if (data.getUserJobs().size() > 0)
                job_root.setVisibility(View.VISIBLE);
            else
                job_root.setVisibility(View.GONE);

            if (data.getUserEdus().size() > 0)
                edu_root.setVisibility(View.VISIBLE);
            else
                edu_root.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.getDescription()))
                summaryLayout.setVisibility(View.VISIBLE);
            else
                summaryLayout.setVisibility(View.GONE);

            // The list is cleared first. Without this, each new LiveData value would add its
            // labels on top of the previous ones, because getLabel only appends.
            labels.clear();
            getLabel(data);
            adapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating with tagLayout as parent but without attaching gives the TextView
                    // the correct layout params. TagFlowLayout adds it itself.
                    TextView tv = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.tag_normal5, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);

            summaryTv.setText(data.getDescription());
            // An empty or "0" value leaves the text blank. For example, getManageLife() "5" gives
            // job_timeTv "管理 5年". For a user who is not verified, the visibility and text of both
            // views are left as they were.
            if (data.getRealnameVerify().equals("2")) {
                job_timeTv.setVisibility(View.VISIBLE);
                manage_timeTv.setVisibility(View.VISIBLE);
                //  管理从业年限
                if (TextUtils.isEmpty(data.getManageLife()) || data.getManageLife().equals("0"))
                    job_timeTv.setText("");
                else
                    job_timeTv.setText(String.format("管理 %s年", data.getManageLife()));

                //  专注从业年限
                if (TextUtils.isEmpty(data.getWorklife()) || data.getWorklife().equals("0"))
                    manage_timeTv.setText("");
                else
                    manage_timeTv.setText(String.format("工作%s年", data.getWorklife()));
            }
            // Old rows are removed first so that a repeated render replaces the list instead of
            // adding to it.
            careerLayout.removeAllViews();
            for (int i = 0; i < data.getUserJobs().size(); i++) {
                TeacherJobView itemView = new TeacherJobView(mContext);
                itemView.setData(data.getUserJobs().get(i), i);
                careerLayout.addView(itemView);

                // setGone() is called only on the last row. Every other row keeps its default
                // state.
                if (i == data.getUserJobs().size() - 1)
                    itemView.setGone();
            }

            eduLayout.removeAllViews();
            for (int i = 0; i < data.getUserEdus().size(); i++) {
                MyInfoDataUserEdus bean = data.getUserEdus().get(i);
                TeacherIndexInfoLayout itemView = new TeacherIndexInfoLayout(mContext);
                if (i == data.getUserEdus().size() - 1)
                    itemView.setGone();
                String degree = "";
                // Degree codes "1" to "4" become display names. Any other code leaves degree
                // empty.
                switch (bean.getDegree()) {
                    case "1":
                        degree = "专科";
                        break;
                    case "2":
                        degree = "本科";
                        break;
                    case "3":
                        degree = "硕士";
                        break;
                    case "4":
                        degree = "博士";
                        break;
                }
                // Only an eduVerify value of exactly "1" is passed as true.
                itemView.setText(bean.getEduSchool(), degree, bean.getMajor(), bean.getEduVerify().equals("1"), i);
                eduLayout.addView(itemView);
            }
        }
    }


    /**
     * Appends the strings of the getLabelOne() array first and then those of the getLabelTwo()
     * array. A JSONException in one array is logged and skipped, and the other array is still
     * read. For example, getLabelOne() '["a","b"]' with an unparsable getLabelTwo() gives labels
     * [a, b].
     */
    private void getLabel(MyInfoData data) {
        try {
            JSONArray jsonArray1 = new JSONArray(data.getLabelOne());
            for (int i = 0; i < jsonArray1.length(); i++) {
                labels.add((String) jsonArray1.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonArray2 = new JSONArray(data.getLabelTwo());
            for (int i = 0; i < jsonArray2.length(); i++) {
                labels.add((String) jsonArray2.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
