/*
 * Binds recommended teacher rows. Each row shows an avatar from Universal Image Loader, a company
 * and a job split out of the title, and the follower count. It also shows a read-only rating bar
 * and the rating text with a smaller "分". Up to three tags are merged from two JSON label arrays
 * and joined with " • ".
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.RecTeacher;
import info.belmeza.novice.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 老师列表
 */
public class CounselorAdapter2 extends HelperAdapter<RecTeacher> {

    public CounselorAdapter2(List<RecTeacher> mList, Context context, int... mLayoutId) {
        super(mList, context, mLayoutId);
    }

    @Override
    public void HelpConvert(final HelperViewHolder viewHolder, int position, RecTeacher teacher) {
        ImageView icon = (ImageView) viewHolder.getView(R.id.icon);
        ImageLoader.getInstance().displayImage(teacher.getPhoto(), icon , ImageUtil.initYDisplayImageOptions());
        TextView numTv = (TextView) viewHolder.getView(R.id.num);
        String company = "";
        String job = "";


        // The title is split on spaces into company and job. "Acme 工程师" gives the company "Acme"
        // and the job "工程师". A title with three or more parts leaves the job empty.
        String s[] = teacher.getTitle().split(" ");

        if (s[0]!=null){
            company = s[0];
        }
        if (s.length==2) {
            job = s[1];
        }

        viewHolder.setText(R.id.consultNum, teacher.getAttentionNum() + " 关注");

        viewHolder.setText(R.id.name, teacher.getName() + "  " + job);
        viewHolder.setText(R.id.company, company);
        viewHolder.setText(R.id.school, teacher.getSchool());
        final RatingBar rb_bang = (RatingBar) viewHolder.getView(R.id.rb_bang);
        // The rate string drives both the stars and the numeric text, so it must parse as a float.
        rb_bang.setRating(Float.parseFloat(teacher.getRate()));
        rb_bang.setIsIndicator(true);
        TextView tagTv = (TextView) viewHolder.getView(R.id.tagtv);
        String taglist[] = getTags(teacher.getLabelOne(), teacher.getLabelTwo());

        StringBuffer tag = new StringBuffer();
        // Separators go only between tags, so ["A","B"] becomes "A • B".
        for (int i = 0; i < taglist.length; i++) {
            if (tag.length() == 0)
                tag.append(taglist[i]);
            else {
                tag.append(" \u2022 "+taglist[i]);
            }
        }
        tagTv.setText(tag);
        if (TextUtils.isEmpty(teacher.getLabelOne()) && TextUtils.isEmpty(teacher.getLabelTwo())) {

            // INVISIBLE keeps the tag line's space, so rows without tags keep the same height.
            tagTv.setVisibility(View.INVISIBLE);
        } else {
            tagTv.setVisibility(View.VISIBLE);
        }

        String courseNum = teacher.getRate() + "分";
        SpannableString msp = new SpannableString(courseNum);
        // Only the final "分" gets the 11dp size. For "4.5分", only character 3 is smaller.
        msp.setSpan(new AbsoluteSizeSpan(11, true), courseNum.length() - 1, courseNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numTv.setText(msp);


    }

    /**
     * Reads each non-empty string as a JSON array of strings, with the first array's entries
     * coming first. A JSONException stops parsing, but tags already collected are kept.
     */
    private String[] getTags(String one, String two) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array;
        JSONArray array2;
        try {
            if (!TextUtils.isEmpty(one)) {
                array = new JSONArray(one);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
            if (!TextUtils.isEmpty(two)) {
                array2 = new JSONArray(two);
                for (int i = 0; i < array2.length(); i++) {
                    list.add(array2.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keeps at most the first three tags. Five collected tags give an array of three.
        String[] tag = new String[list.size() > 3 ? 3 : list.size()];
        for (int i = 0; i < tag.length; i++) {
            tag[i] = list.get(i);
        }
        return tag;
    }

    /**
     * Maps "1" to "5" to the star drawables, and any other value falls back to the five-star
     * image.
     */
    private int getRateDrawable(String rate) {

        switch (rate) {
            case "1":
                return R.drawable.xingxing1;
            case "2":
                return R.drawable.xingxing2;
            case "3":
                return R.drawable.xingxing3;
            case "4":
                return R.drawable.xingxing4;
            case "5":
                return R.drawable.xingxing5;
            default:
                return R.drawable.xingxing5;
        }
    }

}
