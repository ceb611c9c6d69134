/*
 * Binds teacher entries into rows showing merged tags, a photo, title, name, text, four star
 * images and a foldable detail section. Parallel lists indexed by adapter position hold each row's
 * fold flag, its detail layout and arrow image, and the item last bound there. HelpConvert grows
 * and fills these lists as rows are bound, and showView inverts the flag when a slide animation
 * ends. Tapping the photo or the go button opens the consultant page for the teacher's user code.
 * getTags merges two JSON array strings and keeps the first three entries.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.TeacherCharging;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：收费页面的老师的列表
 */

public class TeacherChargingAdapter extends HelperAdapter<TeacherCharging> {
    /**
     * Per-position slots holding the detail layout and arrow image most recently bound at each
     * adapter position.
     */
    List<View> layouts = new ArrayList<>();
    List<View> tvs = new ArrayList<>();
    /**
     * Fold flag per position: true means the detail section is hidden and the next tap slides it
     * in; every newly added position starts as true.
     */
    List<Boolean> isShows = new ArrayList<>();
    /**
     * Item last bound at each position, compared by reference so that a different object arriving
     * at that position resets its fold flag.
     */
    private List<TeacherCharging> boundItems = new ArrayList<>();

    public TeacherChargingAdapter(List<TeacherCharging> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final TeacherCharging
            comInfoData) {
        ImageView icon = viewHolder.getView(R.id.icon);
        ImageView rate = viewHolder.getView(R.id.rb0_iv);
        ImageView r1 = viewHolder.getView(R.id.rb1_iv);
        ImageView r2 = viewHolder.getView(R.id.rb2_iv);
        ImageView r3 = viewHolder.getView(R.id.rb3_iv);
        TextView go = viewHolder.getView(R.id.go);
        final LinearLayout moreLayout = viewHolder.getView(R.id.more_layout);
        RelativeLayout more = viewHolder.getView(R.id.morerl);
        final ImageView moreIv = viewHolder.getView(R.id.more);
        LinearLayout view = viewHolder.getView(R.id.top_layout);

        // The lists grow only up to this position. A row's flag is reset when a different item
        // is bound at that position.
        while (isShows.size() <= position) {
            // Padding all four lists together keeps them the same length; if position 5 is bound
            // first, entries 0 to 5 are created before set is called at index 5.
            layouts.add(null);
            tvs.add(null);
            isShows.add(true);
            boundItems.add(null);
        }
        layouts.set(position, moreLayout);
        tvs.set(position, moreIv);
        // The comparison is by reference, so reloading the list with new objects of equal content
        // still resets every row to folded.
        if (boundItems.get(position) != comInfoData) {
            boundItems.set(position, comInfoData);
            isShows.set(position, true);
        }
        // Row views are recycled, so visibility and the arrow image are reapplied from the flag
        // each time instead of trusting the view's previous state.
        if (!isShows.get(position)) {
            moreLayout.setVisibility(View.VISIBLE);
            moreIv.setImageResource(R.drawable.fold);
        } else {
            moreLayout.setVisibility(View.GONE);
            moreIv.setImageResource(R.drawable.unfold);
        }

        // Tags are joined with a bullet separator, e.g. [a, b, c] gives "a • b • c"; an empty
        // array leaves the label text empty.
        final String[] taglist = getTags(comInfoData.getLabelOne(), comInfoData.getLabelTwo());
        StringBuffer tag = new StringBuffer();
        for (int i = 0; i < taglist.length; i++) {
            if (tag.length() == 0) {
                tag.append(taglist[i]);
            } else {
                tag.append(" \u2022 " + taglist[i]);
            }
        }
        viewHolder.setText(R.id.label, String.valueOf(tag));
        ImageLoader.getInstance().displayImage(comInfoData.getPhoto(), icon, ImageUtil
                .initYDisplayImageOptions());
        viewHolder.setText(R.id.job, comInfoData.getConTitle());
        viewHolder.setText(R.id.name, comInfoData.getName());
        viewHolder.setText(R.id.content, comInfoData.getTextContent());
        // Each star image is set only for the codes "1" to "5"; any other value leaves the
        // background the view already had.
        switch (comInfoData.getAppraise()) {
            case "1":
                rate.setBackgroundResource(R.drawable.xingxing1);
                break;
            case "2":
                rate.setBackgroundResource(R.drawable.xingxing2);
                break;
            case "3":
                rate.setBackgroundResource(R.drawable.xingxing3);
                break;
            case "4":
                rate.setBackgroundResource(R.drawable.xingxing4);
                break;
            case "5":
                rate.setBackgroundResource(R.drawable.xingxing5);
                break;
        }
        switch (comInfoData.getRequirements()) {
            case "1":
                r1.setBackgroundResource(R.drawable.xingxing1);
                break;
            case "2":
                r1.setBackgroundResource(R.drawable.xingxing2);
                break;
            case "3":
                r1.setBackgroundResource(R.drawable.xingxing3);
                break;
            case "4":
                r1.setBackgroundResource(R.drawable.xingxing4);
                break;
            case "5":
                r1.setBackgroundResource(R.drawable.xingxing5);
                break;
        }
        switch (comInfoData.getSatisfaction()) {
            case "1":
                r2.setBackgroundResource(R.drawable.xingxing1);
                break;
            case "2":
                r2.setBackgroundResource(R.drawable.xingxing2);
                break;
            case "3":
                r2.setBackgroundResource(R.drawable.xingxing3);
                break;
            case "4":
                r2.setBackgroundResource(R.drawable.xingxing4);
                break;
            case "5":
                r2.setBackgroundResource(R.drawable.xingxing5);
                break;
        }
        switch (comInfoData.getServiceAttitude()) {
            case "1":
                r3.setBackgroundResource(R.drawable.xingxing1);
                break;
            case "2":
                r3.setBackgroundResource(R.drawable.xingxing2);
                break;
            case "3":
                r3.setBackgroundResource(R.drawable.xingxing3);
                break;
            case "4":
                r3.setBackgroundResource(R.drawable.xingxing4);
                break;
            case "5":
                r3.setBackgroundResource(R.drawable.xingxing5);
                break;
        }

        final int finalPosition = position;
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, not when the row was bound, so it
                // reflects any toggle completed since binding.
                showView(isShows.get(finalPosition), finalPosition, moreLayout, moreIv);
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The go button and the photo both open the same consultant page keyed by the
                // teacher's user code.
                ConsultantPagerActivity.start(mContext, comInfoData.getUserCode());
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext, comInfoData.getUserCode());
            }
        });
    }

    /**
     * Slides one row's detail section in when isShowView is true, making it visible from the start
     * and switching the arrow to fold, and otherwise slides it out and swaps the arrow to unfold
     * at once. Each animation lasts 500 ms, and the flag at the given position is inverted only in
     * onAnimationEnd, so a tap during an animation still reads the old flag.
     */
    private void showView(boolean isShowView, final int position, final View v, final ImageView
            tv) {
        if (isShowView) {
            YoYo.with(Techniques.SlideInDown).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    v.setVisibility(View.VISIBLE);
                    tv.setImageResource(R.drawable.fold);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility is set again at the end so the section stays shown once the
                    // slide-in finishes.
                    v.setVisibility(View.VISIBLE);
                    isShows.set(position, !isShows.get(position));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).duration(500).playOn(v);
        } else {
            YoYo.with(Techniques.SlideOutUp).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tv.setImageResource(R.drawable.unfold);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding only after the slide-out ends lets the animation play on a view that
                    // is still visible.
                    v.setVisibility(View.GONE);
                    isShows.set(position, !isShows.get(position));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).duration(500).playOn(v);
        }
    }

    /**
     * 处理后台传过来的标签，最多取3个
     */
    private String[] getTags(String lable1, String lable2) {
        String[] tag;
        // Entries from lable1 come before those from lable2; a JSONException stops parsing but
        // keeps what was already added, e.g. lable1 ["a","b"] with an unparsable lable2 still
        // yields a and b.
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
        // Caps the result at three: five collected tags give the first three in order, and none
        // gives an empty array.
        tag = new String[list.size() > 3 ? 3 : list.size()];
        for (int i = 0; i < tag.length; i++) {
            tag[i] = list.get(i);
        }
        return tag;
    }
}
