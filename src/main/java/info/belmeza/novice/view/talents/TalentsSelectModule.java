/*
 * Switches the place and demand filter buttons between a gray and a yellow look and tells a
 * TalentsSelectListener which one was tapped. isShowDemand records whether demand is highlighted:
 * each demand tap flips it, and a place tap or reset clears it.
 */
package info.belmeza.novice.view.talents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;

/**
 * 地点、要求两个筛选按钮的状态切换
 */
public class TalentsSelectModule {
    private View root;
    private Context context;
    private TextView placeTv, demandTv;
    private TalentsSelectListener listener;
    /**
     * These flags are shared by the click handlers and reset.
     */
    boolean isShowPlace, isShowDemand;

    public void setListener(TalentsSelectListener listener){
        this.listener = listener;
    }

    public TalentsSelectModule(View root, Context context){
        this.root = root;
        this.context = context;
        init();
    }

    private void init(){
        placeTv = (TextView) root.findViewById(R.id.place);
        demandTv = (TextView) root.findViewById(R.id.demand);

        placeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping place grays the demand button and clears isShowDemand.
                changeGray(demandTv);
                isShowDemand = false;
                if(listener != null){
                    listener.onChoosePlace();
                }
            }
        });

        demandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flags change, so at that moment isShowDemand still
                // holds its value from before this tap.
                if(listener != null){
                    listener.onChooseDemand();
                }
                L.d("isShowPlace1=" + isShowPlace);
                L.d("isShowDemand1=" + isShowDemand);
                // On the first tap, with isShowDemand false, demand turns yellow and place turns
                // gray. On the next tap, with isShowPlace false, both turn gray. The flip below
                // then resets isShowDemand, so repeated taps alternate between the two looks.
                if(!isShowDemand){
                    changeYellow(demandTv);
                    changeGray(placeTv);
                    isShowPlace = false;
                }else if(!isShowPlace){
                    changeGray(placeTv, demandTv);
                    isShowPlace = false;
                }
                isShowDemand = !isShowDemand;
                L.d("isShowPlace2=" + isShowPlace);
                L.d("isShowDemand2=" + isShowDemand);
            }
        });
    }

    private void changeGray(TextView... tvs){
        for(TextView tv : tvs){
            tv.setTextColor(Color.parseColor("#353535"));
            //首先setBounds
            Drawable drawable = context.getResources().getDrawable(R.drawable.sort_gray);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            // Both looks put the same 5 dp gap, converted to pixels, between the text and the
            // arrow, so switching looks keeps the text in place.
            tv.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 5.0F));
        }
    }

    private void changeYellow(TextView tv){
        Drawable drawable = context.getResources().getDrawable(R.drawable.sort_yellow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 5.0F));
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setTextColor(Color.parseColor("#ffd50c"));
    }

    public interface TalentsSelectListener{
        public void onChoosePlace();
        public void onChooseDemand();
    }

    /**
     * This grays both buttons and clears isShowPlace and isShowDemand.
     */
    public void reset(){
        changeGray(placeTv, demandTv);
        isShowPlace = false;
        isShowDemand = false;
    }

    public void setCity(String city){
        // Changes only the label; the button's gray or yellow look stays as it was.
        placeTv.setText(city);
    }
}
