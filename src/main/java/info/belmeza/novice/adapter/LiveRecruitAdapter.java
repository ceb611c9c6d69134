/*
 * Binds recruitment job rows: job name, salary range text, a flow of welfare tags, work city,
 * degree and experience requirement, plus an online marker. Empty fields and the literal text
 * "null" both show as blank, so a recycled row never keeps stale text. The tag flow gets a fresh
 * TagAdapter on each bind and is hidden when there are no labels.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class LiveRecruitAdapter extends HelperAdapter<JobListInfoData> {
    /**
     * Set only by the first constructor. The second one leaves it null.
     */
    private String liveCode;

    public LiveRecruitAdapter(List<JobListInfoData> mList, Context context,String liveCode, int... layoutIds) {
        super(mList, context, layoutIds);
        this.liveCode = liveCode;
    }

    public LiveRecruitAdapter(List<JobListInfoData> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final JobListInfoData data) {

        viewHolder.setText(R.id.job,data.getPosName());
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));

        final TagFlowLayout tagLayout = viewHolder.getView(R.id.tagLayout);
        List<String> labels = XiaobaiHelper.getLabels(data.getWelfareLabels());

        if (labels == null || labels.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> adapter1 = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with attachToRoot false, so TagFlowLayout adds each tag view
                    // itself.
                    TextView item_tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                    item_tv.setText(s);
                    return item_tv;
                }

            };
            tagLayout.setAdapter(adapter1);
        }

        // The literal string "null" is treated the same as an empty value, so a missing city shows
        // as blank.
        if (!TextUtils.isEmpty(data.getWorkCity()) && !"null".equals(data.getWorkCity())) {
            viewHolder.setText(R.id.loactiontv,data.getWorkCity());
        } else {
            viewHolder.setText(R.id.loactiontv,"");
        }
        if (!TextUtils.isEmpty(data.getDegree()) && !"null".equals(data.getDegree())) {
            viewHolder.setText(R.id.education,getDegree(data.getDegree()));
        } else {
            viewHolder.setText(R.id.education,"");
        }
        if (!TextUtils.isEmpty(data.getExpRequire()) && !"null".equals(data.getExpRequire())) {
            viewHolder.setText(R.id.jobtime,Dictionary.getWorkTimeRequest(data.getExpRequire()));
        } else {
            viewHolder.setText(R.id.jobtime,"");
        }

        // Status "0" shows the online marker. Any other status, including null, hides it, because
        // TextUtils.equals handles null.
        if (TextUtils.equals(data.getStatus(),"0")){
            viewHolder.setVisible(R.id.online,true);
        }else {
            viewHolder.setVisible(R.id.online,false);
        }

    }

    /**
     * Degree codes "1" to "4" map to fixed labels, and any other code falls back to the
     * no-requirement label. For example, "2" gives "本科" and "9" gives "学历不限".
     */
    private String getDegree(String code){
        return code.equals("1") ? "专科" : code.equals("2") ? "本科" :
                code.equals("3") ? "硕士" :code.equals("4")?"博士": "学历不限";
    }
}
