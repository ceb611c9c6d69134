/*
 * Binds review rows: each row shows the reviewer's photo, name, text and time, an overall star
 * rating, and three sub-scores as both stars and text. Each row also has a collapsible more_layout
 * panel. Whether a row's panel is open is kept in isShows, indexed by adapter position minus one.
 * convert sets the panel's visibility and toggle label from that flag and wires a click on the top
 * layout to showView, which animates the panel and flips the flag when the animation ends.
 */
package info.belmeza.novice.business.userinfo.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.ComInfoDataAppriselist;
import info.belmeza.novice.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  适配器  评价
 */
public class UserIndexCommentListAdapter extends BaseQuickAdapter<ComInfoDataAppriselist,BaseViewHolder> {
    //控制展开\收起的显示、隐藏
    List<View> layouts = new ArrayList();
    /**
     * Each row's toggle text view is added once, matched by reference.
     */
    List<View> tvs = new ArrayList();
    /**
     * The per-position panel flag: true means collapsed and showing "展开评分", false means expanded
     * and showing "收起评分".
     */
    List<Boolean>  isShows = new ArrayList<>();

    /**
     * Takes only the item layout and starts with no data; items are supplied later.
     */
    public UserIndexCommentListAdapter(int resources){
        super(resources,null);
    }

    @Override
    protected void convert( final BaseViewHolder helper, final ComInfoDataAppriselist comInfoData) {
        CircleImageView icon = (CircleImageView) helper.getView( R.id.icon);
        RatingBar rate = (RatingBar) helper.getView(R.id.rate);
        RatingBar r1Iv = (RatingBar) helper.getView(R.id.rb1_iv);
        RatingBar r2Iv = (RatingBar) helper.getView(R.id.rb2_iv);
        RatingBar r3Iv = (RatingBar) helper.getView(R.id.rb3_iv);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        final LinearLayout moreLayout = (LinearLayout) helper.getView(R.id.more_layout);
        final TextView moreTv = (TextView)helper.getView(R.id.more);
        LinearLayout topLayout = (LinearLayout)helper.getView(R.id.top_layout);

        //控制展开\收起的显示、隐藏
        if (!layouts.contains(moreLayout)) layouts.add(moreLayout);
        // The contains check stops a recycled view being added twice.
        if (!tvs.contains(moreTv)) tvs.add(moreTv);

        // Every bind appends a new true entry, so the list grows on each call. The entry read
        // below at position minus one therefore exists only after enough binds have run.
        isShows.add(true);
        // A false flag means the user expanded this row, so the panel is restored open with the
        // collapse icon. A true flag restores it closed with the expand icon.
        if (!isShows.get(helper.getPosition()-1)){
            moreLayout.setVisibility(View.VISIBLE);
            moreTv.setText("收起评分");
            Drawable dra = mContext.getResources().getDrawable(R.drawable.collapse);
            dra.setBounds(0, 0,dra.getMinimumWidth(), dra.getMinimumHeight());
            moreTv.setCompoundDrawables(null, null, dra, null);
        }else{
            moreLayout.setVisibility(View.GONE);
            moreTv.setText("展开评分");
            Drawable dra = mContext.getResources().getDrawable(R.drawable.expand);
            dra.setBounds(0, 0,dra.getMinimumWidth(), dra.getMinimumHeight());
            moreTv.setCompoundDrawables(null, null, dra, null);
        }

        // Sub-scores are shown as text with the suffix "分" and as stars below.
        tv1.setText(comInfoData.getRequirements()+"分");
        tv2.setText(comInfoData.getSatisfaction()+"分");
        tv3.setText(comInfoData.getServiceAttitude()+"分");

        // Each score string goes through Float.parseFloat, so a null value throws
        // NullPointerException and a non-numeric value throws NumberFormatException.
        rate.setRating(Float.parseFloat(comInfoData.getAppraise()));
        r1Iv.setRating(Float.parseFloat(comInfoData.getRequirements()));
        r2Iv.setRating(Float.parseFloat(comInfoData.getSatisfaction()));
        r3Iv.setRating(Float.parseFloat(comInfoData.getServiceAttitude()));


        // The photo is circle-cropped with a 1-pixel light grey stroke.
        Glide.with(mContext).load(comInfoData.getPhoto()).apply(GlideUtil.getCircleStrokeOption(1, Color.parseColor("#F2F2F2"))).into(icon);
        helper.setText(R.id.name, comInfoData.getNikename());
        helper.setText(R.id.content, comInfoData.getContent());
        helper.setText(R.id.time, comInfoData.getAppraiseTime());

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and index are read when the click happens, not when the row is bound,
                // so they follow the row's current position.
                showView(isShows.get(helper.getPosition()-1),helper.getPosition()-1,moreLayout,moreTv);
            }
        });

    }

    //控制展开\收起的显示、隐藏
    private void showView(boolean isShowView, final int position, final View v, final TextView tv) {
        //一开始显示的时候，所有的控件是隐藏的
        if (isShowView) {
            // A true flag means the panel is collapsed, so it slides in. The panel is made visible
            // and the label switched at animation start, so the panel is on screen while the slide
            // plays.
            YoYo.with(Techniques.SlideInDown).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    v.setVisibility(View.VISIBLE);
                    tv.setText("收起评分");
                    Drawable dra = mContext.getResources().getDrawable(R.drawable.collapse);
                    dra.setBounds(0, 0,dra.getMinimumWidth(), dra.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, dra, null);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    v.setVisibility(View.VISIBLE);

                    // The flag is flipped only when the animation ends. A second tap during the
                    // 300 ms slide still sees the old flag.
                    boolean isShow = (isShows.get(position))?false:true;
                    isShows.set(position, isShow);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).duration(300).playOn(v);
        }
        //点击后隐藏所有的控件
        else {
            // For a false flag the panel slides out. The label switches to expand at the start,
            // but the panel is hidden only at the end so the slide stays visible.
            YoYo.with(Techniques.SlideOutUp).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tv.setText("展开评分");
                    Drawable dra = mContext.getResources().getDrawable(R.drawable.expand);
                    dra.setBounds(0, 0,dra.getMinimumWidth(), dra.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, dra, null);

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // GONE removes the panel's space from the row once it has slid out.
                    v.setVisibility(View.GONE);
                    boolean isShow = (isShows.get(position))?false:true;
                    isShows.set(position, isShow);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).duration(300).playOn(v);
        }
    }







}
