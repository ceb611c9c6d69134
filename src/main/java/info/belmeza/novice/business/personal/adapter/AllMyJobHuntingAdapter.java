/*
 * Binds each application record to a list row: the company logo through Universal Image Loader,
 * the company and position names, the formatted send time, and a status label taken from the
 * resumeStatus code. The interview time row appears only for the interview codes and only when a
 * time is present; otherwise it is set to GONE.
 */
package info.belmeza.novice.business.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;

/**
 * 应聘记录的一行：公司、职位、投递时间、状态，面试中和面试通过的还有面试时间
 */
public class AllMyJobHuntingAdapter extends BaseQuickAdapter<MyJobInfoData, BaseViewHolder> {

    public AllMyJobHuntingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyJobInfoData item) {
        ImageView logo = helper.getView(R.id.logo);
        ImageLoader.getInstance().displayImage(item.getLogo(), logo, ImageUtil.initBYDisplayImageOptions());
        helper.setText(R.id.title, item.getCompanyName());
        helper.setText(R.id.job, item.getPositionName());
        helper.setText(R.id.time, "投递时间：" + DateTimeHelper.getAlltime(item.getResumeTime()));
        helper.setText(R.id.type, getStatusText(item.getResumeStatus()));
        // Rows are recycled, so both branches must set visibility; status "3" with a time shows
        // the row, while status "1", or "3" with an empty time, hides it.
        if (isInterview(item.getResumeStatus()) && !TextUtils.isEmpty(item.getInterviewTime())) {
            helper.setVisible(R.id.interview_time, true);
            helper.setText(R.id.interview_time, "面试时间：" + DateTimeHelper.getAlltime(item.getInterviewTime()));
        } else {
            helper.getView(R.id.interview_time).setVisibility(View.GONE);
        }
    }

    /**
     * Codes 3, 4 and 6 are the interview stages (in progress, passed, pending) and the only ones
     * that get an interview time row.
     */
    private boolean isInterview(String resumeStatus) {
        return "3".equals(resumeStatus) || "4".equals(resumeStatus) || "6".equals(resumeStatus);
    }

    /**
     * Null is handled before the switch because switching on a null String throws
     * NullPointerException. Codes 2 and 5 share a label, and unknown codes give an empty label.
     */
    private String getStatusText(String resumeStatus) {
        if (resumeStatus == null) {
            return "";
        }
        switch (resumeStatus) {
            case "0":
                return "待沟通";
            case "1":
                return "已查看";
            case "2":
            case "5":
                return "不合适";
            case "3":
                return "面试中";
            case "4":
                return "面试通过";
            case "6":
                return "面试待定";
            default:
                return "";
        }
    }
}
