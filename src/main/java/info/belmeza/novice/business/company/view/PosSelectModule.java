/*
 * Drives a three-tab filter bar (city, experience, salary) inside a given root view. Tapping a tab
 * restyles it as selected with an up arrow and highlight background, returns the other two tabs to
 * the unselected look, then notifies the optional listener. reset clears the selection without
 * notifying anyone, and the setters only change tab labels. Views are looked up once in the
 * constructor, so the root must already contain the tv1–tv3 and layout1–layout3 ids.
 */
package info.belmeza.novice.business.company.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class PosSelectModule {

    private TextView cityTv,experienceTv,salaryTv;

    private RelativeLayout cityLayout,experienceLayout,salaryLayout;

    private View root;

    private Context context;

    /**
     * Optional. Each click handler checks it for null, so clicks before setListener only change
     * the visuals.
     */
    private PosSelectListener listener;

    public void setListener(PosSelectListener listener) {
        this.listener = listener;
    }

    public PosSelectModule(View v, Context c) {
        root = v;
        context = c;
        init();
    }

    private void init(){
        cityTv = (TextView)root.findViewById(R.id.tv1);
        experienceTv = (TextView)root.findViewById(R.id.tv2);
        salaryTv =(TextView) root.findViewById(R.id.tv3);

        cityLayout = (RelativeLayout)root.findViewById(R.id.layout1);
        experienceLayout = (RelativeLayout)root.findViewById(R.id.layout2);
        salaryLayout = (RelativeLayout) root.findViewById(R.id.layout3);

        // Each handler restyles all three tabs before calling the listener, so the new selection
        // is already drawn when the callback runs.
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGray(experienceTv,salaryTv);
                changeGrayLayout(experienceLayout,salaryLayout);
                changeYellow(cityTv,cityLayout);

                if(listener!=null)
                    listener.onChooseCity();

            }
        });

        experienceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGray(cityTv,salaryTv);
                changeYellow(experienceTv,experienceLayout);
                changeGrayLayout(cityLayout,salaryLayout);

                if(listener!=null)
                    listener.onChooseExperience();

            }
        });

        salaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGray(cityTv,experienceTv);
                changeYellow(salaryTv,salaryLayout);
                changeGrayLayout(cityLayout,experienceLayout);

                if(listener!=null)
                    listener.onChooseSalary();
            }
        });
    }

    /**
     * Gives each label the unselected text colour and a down arrow on its right side. A fresh
     * drawable is loaded for every label and given explicit bounds, because setCompoundDrawables
     * draws nothing for a drawable without bounds.
     */
    private void changeGray(TextView... list){
        for(TextView tv:list){
            tv.setTextColor(Color.parseColor("#353535"));
            Drawable drawable= context.getResources().getDrawable(R.drawable.drop_down_arrow_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Puts the unselected background on each given layout. An empty argument list does nothing.
     */
    private void changeGrayLayout(RelativeLayout... list){
        for (RelativeLayout l:list){
            l.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape2_bottom_oval_f7f7f8));
        }
    }

    /**
     * Marks one tab as selected with the highlight background and an up-arrow drawable, bounded
     * for the same reason as in changeGray.
     */
    private void changeYellow(TextView tv,RelativeLayout layout){
        layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape2_bottom_oval_ffd50c));
        Drawable drawable= context.getResources().getDrawable(R.drawable.pull_up_arrow_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setTextColor(Color.parseColor("#333333"));
    }



    /**
     * Puts all three tabs in the unselected style and does not call the listener.
     */
    public void reset(){
        changeGray(cityTv,salaryTv,experienceTv);
        changeGrayLayout(cityLayout,experienceLayout,salaryLayout);
    }

    /**
     * Only the label text changes here; the selected or unselected styling stays as it was.
     */
    public void setCity(String city){
        cityTv.setText(city);
    }

    public void setExperience(String exp){
        experienceTv.setText(exp);
    }

    public void setSalary(String salary){
        salaryTv.setText(salary);
    }



    /**
     * Exactly one of these fires per tab click, after the tabs have been restyled.
     */
    public interface PosSelectListener{
        void onChooseCity();
        void onChooseExperience();
        void onChooseSalary();
    }
}
