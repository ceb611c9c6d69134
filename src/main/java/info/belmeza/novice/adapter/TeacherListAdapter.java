/*
 * Binds recommended-teacher records into rows of a quick adapter: photo, attention count, name
 * with job, company, school, a read-only rating bar, up to three tags and a score text with a
 * smaller unit. The title is split on spaces into company and job. getTags merges the two JSON
 * label arrays and keeps the first three entries, and getRateDrawable maps a rating code to a star
 * image.
 */
package info.belmeza.novice.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.RecTeacher;
import info.belmeza.novice.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：老师列表item
 */

public class TeacherListAdapter extends BaseQuickAdapter<RecTeacher, BaseViewHolder> {

    public TeacherListAdapter(int resources) {
        super(resources, null);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, RecTeacher data) {
        ImageView icon = viewHolder.getView(R.id.icon);
        ImageLoader.getInstance().displayImage(data.getPhoto(), icon, ImageUtil
                .initYDisplayImageOptions());
        TextView numTv = viewHolder.getView(R.id.num);

        // Only a title with exactly one space yields a job: "A B" gives company A and job B, while
        // "A B C" gives company A and an empty job.
        String[] str = data.getTitle().split(" ");
        String company = "";
        String job = "";
        if (str[0] != null) {
            company = str[0];
        }
        if (str.length == 2) {
            job = str[1];
        }
        viewHolder.setText(R.id.consultNum, data.getAttentionNum() + " 关注");
        viewHolder.setText(R.id.name, data.getName() + "  " + job);
        viewHolder.setText(R.id.company, company);
        viewHolder.setText(R.id.school, data.getSchool());
        RatingBar rb_bang = viewHolder.getView(R.id.rb_bang);
        // The rate string is parsed as a float, e.g. "4.5" sets the bar to 4.5; setIsIndicator
        // stops the user from changing it.
        rb_bang.setRating(Float.parseFloat(data.getRate()));
        rb_bang.setIsIndicator(true);
        TextView tagTv = viewHolder.getView(R.id.tagtv);
        String[] taglist = getTags(data.getLabelOne(), data.getLabelTwo());
        StringBuffer tag = new StringBuffer();
        for (int i = 0; i < taglist.length; i++) {
            if (tag.length() == 0) {
                tag.append(taglist[i]);
            } else {
                tag.append(" \u2022 " + taglist[i]);
            }
        }
        tagTv.setText(tag);
        // INVISIBLE rather than GONE keeps the tag line's space in the row; labels that are
        // non-empty but yield no tags still leave the empty view visible.
        if (TextUtils.isEmpty(data.getLabelOne()) && TextUtils.isEmpty(data.getLabelTwo())) {
            tagTv.setVisibility(View.INVISIBLE);
        } else {
            tagTv.setVisibility(View.VISIBLE);
        }
        String courseNum = data.getRate() + "分";
        SpannableString msp = new SpannableString(courseNum);
        // Only the last character, the unit, is drawn at 11 dp: for "4.5分" the span covers index 3
        // to 4.
        msp.setSpan(new AbsoluteSizeSpan(11, true), courseNum.length() - 1, courseNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numTv.setText(msp);
    }

    /**
     * 处理后台传过来的标签，最多取3个
     */
    private String[] getTags(String lable1, String lable2) {
        String[] tag;
        // Same merge as in the charging list: entries from lable1 precede lable2, and parsing
        // stops at the first JSONException while keeping entries already added.
        List<String> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(lable1)) {
                JSONArray lable1J = new JSONArray(lable1);
                for (int i = 0; i < lable1J.length(); i++) {
                    list.add(lable1J.getString(i));
                }
            }
            if (!TextUtils.isEmpty(lable2)) {
                JSONArray lable2J = new JSONArray(lable2);
                for (int i = 0; i < lable2J.length(); i++) {
                    list.add(lable2J.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Five collected tags give an array of the first three; none gives an empty array.
        tag = new String[list.size() > 3 ? 3 : list.size()];
        for (int i = 0; i < tag.length; i++) {
            tag[i] = list.get(i);
        }
        return tag;
    }

    /**
     * Maps a rating code "1" to "5" to its star image; any other code falls back to the five-star
     * image.
     */
    private int getRateDrawable(String rate) {
        int drawable = R.drawable.xingxing5;
        switch (rate) {
            case "1":
                drawable = R.drawable.xingxing1;
                break;
            case "2":
                drawable = R.drawable.xingxing2;
                break;
            case "3":
                drawable = R.drawable.xingxing3;
                break;
            case "4":
                drawable = R.drawable.xingxing4;
                break;
            case "5":
                drawable = R.drawable.xingxing5;
                break;
        }
        return drawable;

    }
}
