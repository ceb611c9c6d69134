/*
 * A list row view that inflates teacher_list_item into itself and fills it from a RecTeacher via
 * setView. The title is split into a company part and a suffix appended to the name. The two JSON
 * label arrays are merged into at most three tags joined by " • ". Tapping the row opens
 * ConsultantPagerActivity for the teacher's user code.
 */
package info.belmeza.novice.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.RecTeacher;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TeacherItemView extends LinearLayout {

    ImageView icon;
    TextView followTv, nameTv, companyTv, schoolTv, tagTv;
    RatingBar rb_bang;

    Context context;

    View root;

    public TeacherItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TeacherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TeacherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the layout to this view, so root is this view itself and its click listener
        // covers the whole row.
        root = LayoutInflater.from(getContext()).inflate(R.layout.teacher_list_item, this, true);
        icon = (ImageView) root.findViewById(R.id.icon);
        followTv = (TextView) root.findViewById(R.id.consultNum);
        nameTv = (TextView) root.findViewById(R.id.name);
        nameTv = (TextView) root.findViewById(R.id.name);
        companyTv = (TextView) root.findViewById(R.id.company);
        schoolTv = (TextView) root.findViewById(R.id.school);
        rb_bang = (RatingBar) root.findViewById(R.id.rb_bang);
        // Indicator mode makes the bar display-only.
        rb_bang.setIsIndicator(true);
        tagTv = (TextView) root.findViewById(R.id.tagtv);
    }

    public void setView(final RecTeacher data) {
        ImageLoader.getInstance().displayImage(data.getPhoto(), icon, ImageUtil.initYDisplayImageOptions());
        // Only the first space-separated part becomes the company, and a second part becomes the
        // name suffix only when there are exactly two parts. "Acme Manager" gives company Acme and
        // suffix Manager, while three parts leave the suffix empty.
        String[] titleParts = data.getTitle().split(" ");
        String company = "";
        String name = "";
        if (titleParts[0] != null) {
            company = titleParts[0];
            if (titleParts.length == 2) {
                name = titleParts[1];
            }
        }
        //关注人数 顾问姓名 公司部门 学校
        followTv.setText(data.getAttentionNum() + " 关注");
        nameTv.setText(data.getName() + "  " + name);
        companyTv.setText(company);
        schoolTv.setText(data.getSchool());
        // Goes through String.valueOf so the value of getRate is parsed as a float whatever its
        // type.
        rb_bang.setRating(Float.parseFloat(String.valueOf(data.getRate())));

        String[] taglist = getTags(data.getLabelOne(), data.getLabelTwo());
        StringBuffer tag = new StringBuffer();
        // The separator is added only between tags: ["a","b"] gives "a • b".
        for (int i = 0; i < taglist.length; i++) {
            if (tag.length() == 0) {
                tag.append(taglist[i]);
            } else {
                tag.append(" • " + taglist[i]);
            }
        }
        tagTv.setText(tag);
        // Emptiness is judged from the raw label strings; INVISIBLE keeps the tag line's layout
        // space.
        if (TextUtils.isEmpty(data.getLabelOne()) && TextUtils.isEmpty(data.getLabelTwo())) {
            tagTv.setVisibility(INVISIBLE);
        } else {
            tagTv.setVisibility(VISIBLE);
        }

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(context, data.getUserCode());
            }
        });
    }


    /**
     * Merges both arrays in order and keeps the first three: ["a","b"] and ["c","d"] give a, b, c.
     * Both parses share one try, so bad JSON in the first array also skips the second; empty
     * strings are not parsed.
     */
    private String[] getTags(String lable1, String lable2) {
        ArrayList<String> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(lable1)) {
                JSONArray array = new JSONArray(lable1);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
            if (!TextUtils.isEmpty(lable2)) {
                JSONArray array2 = new JSONArray(lable2);
                for (int i = 0; i < array2.length(); i++) {
                    list.add(array2.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int size = list.size() > 3 ? 3 : list.size();
        String[] tag = new String[size];
        for (int i = 0; i < size; i++) {
            tag[i] = list.get(i);
        }
        return tag;
    }
}
