package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds job-post rows: logo, post name, salary, welfare tags, company, industry, a summary of
 * city, degree and experience, and publish time. Each row has a two-step close. The first icon
 * reveals a second icon for that row alone, and tapping the second removes the post from mList and
 * asks the server to hide it. The reveal state is kept per position in isShowCloses, which is
 * filled in step with mList when the adapter is built. goneCloseView resets it and redraws.
 */
public class SDSJobListAdapter extends HelperAdapter<JobListInfoData> {
    /**
     * Holds one flag per list position, true while that row's second close icon is shown. It is
     * read by index at bind time and changed only by the click handlers and goneCloseView.
     */
    List<Boolean> isShowCloses = new ArrayList<>();
    /**
     * Applies to the company view of every row. It is fixed at construction.
     */
    private boolean visible;

    /**
     * @param visible true 可见
     */
    public SDSJobListAdapter(List<JobListInfoData> mList, Context context, boolean visible,
                             int... layoutId) {
        super(mList, context, layoutId);

        this.visible = visible;
        // Adds one false flag per item present at construction, so no row starts with its second
        // close icon shown.
        for (int i = 0; i < mList.size(); i++) {
            isShowCloses.add(false);
        }
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position,
                            final JobListInfoData data) {
        ImageView iv = viewHolder.getView(R.id.logo);
        // The company logo is preferred. The post's own logo is loaded only when the company logo
        // is empty.
        if (!TextUtils.isEmpty(data.getComLogo())) {
            Glide.with(mContext).load(data.getComLogo())
                    .apply(GlideUtil.getDefaultOption())
                    .into(iv);
        } else {
            Glide.with(mContext).load(data.getLogo())
                    .apply(GlideUtil.getDefaultOption())
                    .into(iv);
        }

        viewHolder.setText(R.id.name, data.getPosName());
        viewHolder.setText(R.id.salary, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));

        TagFlowLayout tagLayout = viewHolder.getView(R.id.tagLayout);
        List<String> labels = XiaobaiHelper.getLabels(data.getWelfareLabels());
        // The tag row is hidden when the labels are null or empty. Otherwise a new TagAdapter is
        // set on every bind, so a reused row shows only the current post's labels.
        if (labels != null && labels.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> labelAdapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.tag_normal_tv6, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(labelAdapter);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        viewHolder.setVisible(R.id.company, visible);
        viewHolder.setText(R.id.company, data.getComName());
        viewHolder.setText(R.id.industry, data.getIndustryName());
        StringBuffer info = new StringBuffer();
        // 城市
        if (!TextUtils.isEmpty(data.getCity())) {
            // With more than two cities, only the first two are kept plus "...". For example
            // "A,B,C" gives "A,B...  ", and "A,B" gives "A,B  ". "A," splits to one element,
            // because split drops trailing empty strings, and gives "A  ". Every part ends with
            // two spaces as a separator.
            if (data.getCity().contains(",")) {
                String[] cityList = data.getCity().split(",");
                if (cityList.length > 2) {
                    info.append(cityList[0]).append(",").append(cityList[1]).append("...").append("  ");
                } else if (cityList.length == 2) {
                    info.append(cityList[0]).append(",").append(cityList[1]).append("  ");
                } else {
                    info.append(cityList[0]).append("  ");
                }
            } else {
                info.append(data.getCity()).append("  ");
            }
        }
        // 学历
        if (!TextUtils.isEmpty(data.getDegree())) {
            // Maps the degree code to its label through getDegree. Unknown codes read as 学历不限.
            info.append(getDegree(data.getDegree())).append("  ");
        }
        // 经验要求
        if (!TextUtils.isEmpty(data.getExpRequire())) {
            info.append(Dictionary.getWorkTimeRequest(data.getExpRequire())).append("  ");
        }
        viewHolder.setText(R.id.time, DateTimeHelper.getPosTime(DateTimeHelper.dataOne(data.getPublicDate())));
        viewHolder.setText(R.id.info, info.toString());

        final ImageView closeIv = viewHolder.getView(R.id.close);
        final ImageView close2Iv = viewHolder.getView(R.id.close2);
        // Visibility is set both ways on every bind because a reused row may still show the
        // previous row's state.
        if (isShowCloses.get(position)) {
            close2Iv.setVisibility(View.VISIBLE);
        } else {
            close2Iv.setVisibility(View.GONE);
        }

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only this row. goneCloseView then clears every other flag and redraws the
                // list, and the second icon is also shown at once without waiting for that rebind.
                isShowCloses.set(position, true);
                goneCloseView(position);
                close2Iv.setVisibility(View.VISIBLE);
                L.d("+++" + position);
            }
        });

        close2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_close_job");
                // Removes the item at the position captured when this row was bound.
                // goneCloseView(-1) then clears all flags, since no index equals -1, and redraws.
                // The server request is sent last.
                mList.remove(position);
                goneCloseView(-1);
                removeJob(data.getPosCode());
            }
        });
    }

    private void removeJob(String posCode) {
        // The request's response and failure are both ignored, so the local removal stays whatever
        // the server returns.
        Call<BaseResponse> call = HttpService.publicApi.invisiblePos(Preferences.getUserAccount(), posCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps the flag at the given position and sets every other index below mList.size() to false,
     * then calls notifyDataSetChanged so rows rebind from the flags. Passing -1 clears them all.
     */
    public void goneCloseView(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
            } else {
                isShowCloses.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    private String getDegree(String code) {
        // Codes "1" to "4" map to 专科, 本科, 硕士 and 博士. Any other non-null code gives 学历不限. The only
        // caller checks first that the code is not empty.
        return code.equals("1") ? "专科" :
                code.equals("2") ? "本科" :
                        code.equals("3") ? "硕士" :
                                code.equals("4") ? "博士" : "学历不限";
    }
}
