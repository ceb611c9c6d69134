/*
 * Binds one job posting to a list row. HelpConvert fills the job title, salary range, company and
 * industry, city, degree, experience and release time. It uses getDegree and getRequire to turn
 * the numeric degree and experience codes into display labels. Optional text fields are checked
 * before use, so a row never shows a literal "null".
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

/**
 * HelperAdapter receives the rows and layout ids from the constructor and calls HelpConvert once
 * per visible row.
 */
public class JobListAdapter3 extends HelperAdapter<JobListInfoData> {
    public JobListAdapter3(List<JobListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final JobListInfoData data) {
        // A field holding the literal text "null" counts as missing, like an empty one; the job
        // name view is then not set, and the city, degree and experience views are cleared.
        if (!TextUtils.isEmpty(data.getPosName())&&!"null".equals(data.getPosName())){
            viewHolder.setText(R.id.job, data.getPosName());
        }
        // The salary range is always set, built by XiaobaiHelper from the minimum and maximum
        // salary with no emptiness check of its own.
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));
        String industryName = data.getIndustryName();
        // The industry is appended only when present. For example, company "A" with industry "B"
        // shows "A | B", while a missing industry shows just "A".
        if (!TextUtils.isEmpty(industryName)&&!"null".equals(industryName))
            viewHolder.setText(R.id.company, data.getComName() + " | " + data.getIndustryName());
        else viewHolder.setText(R.id.company, data.getComName());
        if (!TextUtils.isEmpty(data.getWorkCity())&&!"null".equals(data.getWorkCity())) {
            viewHolder.setText(R.id.loactiontv, data.getWorkCity());
        } else {
            viewHolder.setText(R.id.loactiontv, "");
        }
        if (!TextUtils.isEmpty(data.getDegree())&&!"null".equals(data.getDegree())) {
            viewHolder.setText(R.id.education, getDegree(data.getDegree()));
        } else {
            viewHolder.setText(R.id.education, "");
        }
        if (!TextUtils.isEmpty(data.getExpRequire())&&!"null".equals(data.getExpRequire())) {
            viewHolder.setText(R.id.jobtime, getRequire(data.getExpRequire()));
        } else {
            viewHolder.setText(R.id.jobtime, "");
        }
        // The release time is set as received, without the emptiness check used for the other
        // optional fields.
        viewHolder.setText(R.id.time, data.getReleaseTime());
    }

    /**
     * Maps an experience-requirement code to its label by exact string match. For example, "3"
     * gives the one-to-three-years label. "0", and any code not listed in the cases, falls through
     * to the same unrestricted label.
     */
    private String getRequire(String expRequire) {
        String value = "";
        switch (expRequire) {
            case "0":
                value = "不限";
                break;
            case "1":
                value = "应届生";
                break;
            case "2":
                value = "1年以内";
                break;
            case "3":
                value = "1~3年";
                break;
            case "4":
                value = "3~5年";
                break;
            case "6":
                value = "5~10年";
                break;
            case "7":
                value = "10年以上";
                break;
            default:
                value = "不限";
                break;
        }
        return value;
    }

    private String getDegree(String key) {
        // Codes "1" to "4" map to four degree labels, and any other key returns an empty string,
        // which blanks the education view. The caller's emptiness check guarantees key is not null
        // here.
        return key.equals("1") ? "专科" : key.equals("2") ? "本科" : key.equals("3") ? "硕士" : key.equals("4") ? "博士" : "";
    }
}
