/*
 * Drives a bar of three filter labels, place, industry and demand, each inside its own background
 * layout. A click on a label resets the other two labels and their backgrounds to the plain
 * down-arrow style and then calls the matching JobSelectListener method. The industry and demand
 * handlers also switch their own label and background to the raised style with an up arrow. reset
 * returns all three to the plain style, and setCity only replaces the place label's text.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

/**
 * 工作选择模块
 */
public class JobSelectModule {
    private View root;
    private Context context;
    private TextView placeTv, industryTv, demandTv;
    private RelativeLayout placeLayout, industyLayout, demandLayout;

    public void setListener(JobSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; while null, clicks still restyle the labels.
     */
    private JobSelectListener listener;
    public interface JobSelectListener{
        void onChoosePlace();
        void onChooseIndustry();
        void onChooseDemand();
    }
    public JobSelectModule(View root, Context context) {
        this.root = root;
        this.context = context;
        init();
    }
    private void init() {
        placeTv = (TextView) root.findViewById(R.id.place);
        industryTv = (TextView) root.findViewById(R.id.industy);
        demandTv = (TextView) root.findViewById(R.id.demand);
        placeLayout = (RelativeLayout) root.findViewById(R.id.place_layout);
        industyLayout = (RelativeLayout) root.findViewById(R.id.industy_layout);
        demandLayout = (RelativeLayout) root.findViewById(R.id.demand_layout);

        // This handler restyles only the other two labels; the place label and its layout keep the
        // style they had.
        placeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeGray(industryTv, demandTv);
                changeGrayLayout(industyLayout, demandLayout);
                if(listener != null) {
                    listener.onChoosePlace();
                }
            }
        });

        industryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGray(placeTv, demandTv);
                changeYellow(industryTv, industyLayout);
                changeGrayLayout(placeLayout, demandLayout);
                if(listener != null) {
                    listener.onChooseIndustry();
                }
            }
        });

        demandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGray(placeTv, industryTv);
                changeYellow(demandTv, demandLayout);
                changeGrayLayout(placeLayout, industyLayout);
                if(listener != null) {
                    listener.onChooseDemand();
                }
            }
        });
    }

    /**
     * Each label gets the dark text colour and a down arrow as its right compound drawable; the
     * bounds must be set because setCompoundDrawables draws with the drawable's own bounds, unlike
     * the intrinsic-bounds variant.
     */
    private void changeGray(TextView... tvs) {
        for(TextView tv : tvs) {
            tv.setTextColor(Color.parseColor("#353535"));
            Drawable drawable= context.getResources().getDrawable(R.drawable.drop_down_arrow_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null,null,drawable,null);
        }
    }
    /**
     * Gives every layout passed in the plain background, loading the drawable resource anew for
     * each one.
     */
    private void changeGrayLayout(RelativeLayout... layout) {
        for(RelativeLayout relativeLayout : layout) {
            relativeLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape2_bottom_oval_f7f7f8));
        }
    }

    /**
     * The single-label opposite of changeGray plus changeGrayLayout: the raised background, an up
     * arrow with explicit bounds, and its own text colour.
     */
    private void changeYellow(TextView tv, RelativeLayout layout) {
        layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape2_bottom_oval_ffd50c));
        Drawable drawable = context.getResources().getDrawable(R.drawable.pull_up_arrow_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null,null,drawable,null);
        tv.setTextColor(Color.parseColor("#333333"));
    }
    /**
     * 重置
     */
    public void reset() {
        // Restyles all three labels and layouts in one call and notifies no listener.
        changeGray(placeTv, demandTv, industryTv);
        changeGrayLayout(placeLayout, demandLayout, industyLayout);
    }

    /**
     * 设置城市
     * @param city
     */
    public void setCity(String city) {
        // Only the text changes; the label's style and the listener are left as they are.
        placeTv.setText(city);
    }
}
