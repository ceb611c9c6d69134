/*
 * Runs a filter panel of four tag groups (degree, salary, job type and experience) inside a given
 * root view. Each group has a label array and a boolean array of the same length, and the boolean
 * array holds which tags are checked. The adapters read those arrays to pick each tag's
 * background, and the tag click handlers change the arrays and then call notifyDataChanged so the
 * group redraws. Index 0 of every group is the "all" tag, and every handler falls back to it
 * whenever nothing is left checked. Confirm turns the arrays into code lists through the getters
 * and passes them to the listener, reset puts every group back to "all", and the cancel area asks
 * the listener to dismiss.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDemandModule {

    /**
     * Label arrays for the four groups. Their lengths set the sizes of the check arrays, and each
     * label's position is the index the getters test, so reordering labels changes which codes are
     * sent.
     */
    private final String[] degrees = {"全部", "大专", "本科", "硕士", "博士"};
    private final String[] salarys = {"全部", "面议", "3k以下", "3k～5k", "5k～10k","10k～20k", "20k～50k", "50k以上"};
    private final String[] jobType = {"全部", "全职", "实习", "兼职"};
    private final String[] exps = {"全部", "经验不限", "应届生", "1-3年", "3-5年", "5-10年", "10年以上"};
    /**
     * One flag per tag, where true means the tag is drawn and reported as checked. These arrays,
     * not the layout's own selection, hold the state.
     */
    private boolean[] degreeCheckIndex;
    private boolean[] jobTypeCheckIndex;
    private boolean[] salaryCheckIndex;
    private boolean[] expCheckIndex;
    private Context context;
    private View rootView;
    private TagFlowLayout degreeFlowLayout;
    private TagFlowLayout salaryFlowLayout;
    private TagFlowLayout jobTypeFlowLayout;
    private TagFlowLayout expsFlowLayout;
    private TagAdapter degreeAdapter;
    private TagAdapter salaryAdapter;
    private TagAdapter jobTypeAdapter;
    private TagAdapter expsAdapter;

    private TextView resetTv;
    private TextView confirmTv;
    private RelativeLayout cancelLayout;
    /**
     * Optional. While it is null, confirm and cancel do nothing, and it can be set at any time
     * after construction.
     */
    private SelectDemandListener listener;

    /**
     * rootView must contain every id looked up in initViews. All wiring happens here, so the panel
     * works as soon as it is constructed.
     */
    public SelectDemandModule(View rootView, Context context) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    public void setListener(SelectDemandListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        degreeFlowLayout = rootView.findViewById(R.id.demand_flow_layout1);
        salaryFlowLayout = rootView.findViewById(R.id.demand_flow_layout2);
        jobTypeFlowLayout = rootView.findViewById(R.id.demand_flow_layout3);
        expsFlowLayout = rootView.findViewById(R.id.demand_flow_layout4);
        confirmTv = rootView.findViewById(R.id.confirm2);
        resetTv = rootView.findViewById(R.id.reset2);
        cancelLayout = rootView.findViewById(R.id.demand_cancel_layout);
        degreeCheckIndex = new boolean[degrees.length];
        salaryCheckIndex = new boolean[salarys.length];
        jobTypeCheckIndex = new boolean[jobType.length];
        expCheckIndex = new boolean[exps.length];
        // Each group starts with only its "all" tag checked.
        degreeCheckIndex[0]=true;
        salaryCheckIndex[0]=true;
        jobTypeCheckIndex[0]=true;
        expCheckIndex[0]=true;
        degreeAdapter = new TagAdapter<String>(degrees) {
            @Override
            public View getView(FlowLayout parent, int position, String mTagTitle) {
                TextView labelView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.tag_normal_industry2, degreeFlowLayout, false);
                labelView.setText(mTagTitle);
                // The background is chosen again on every redraw, so a change to degreeCheckIndex
                // shows only after notifyDataChanged is called.
                boolean tagIsChecked = degreeCheckIndex[position];
                if (tagIsChecked) {
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return labelView;
            }
        };
        // Same drawing rule as the degree group, reading salaryCheckIndex.
        salaryAdapter = new TagAdapter<String>(salarys) {
            @Override
            public View getView(FlowLayout parent, int position, String mTagTitle) {
                TextView labelView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.tag_normal_industry2, degreeFlowLayout, false);
                labelView.setText(mTagTitle);
                boolean tagIsChecked = salaryCheckIndex[position];
                if (tagIsChecked) {
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return labelView;
            }
        };
        // Same drawing rule, reading jobTypeCheckIndex.
        jobTypeAdapter = new TagAdapter<String>(jobType) {
            @Override
            public View getView(FlowLayout parent, int position, String mTagTitle) {
                TextView labelView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.tag_normal_industry2, degreeFlowLayout, false);
                labelView.setText(mTagTitle);
                boolean tagIsChecked = jobTypeCheckIndex[position];
                if (tagIsChecked) {
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return labelView;
            }
        };
        // Same drawing rule, reading expCheckIndex.
        expsAdapter = new TagAdapter<String>(exps) {
            @Override
            public View getView(FlowLayout parent, int position, String mTagTitle) {
                TextView labelView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.tag_normal_industry2, degreeFlowLayout, false);
                labelView.setText(mTagTitle);
                boolean tagIsChecked = expCheckIndex[position];
                if (tagIsChecked) {
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    labelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return labelView;
            }
        };
        degreeFlowLayout.setAdapter(degreeAdapter);
        salaryFlowLayout.setAdapter(salaryAdapter);
        jobTypeFlowLayout.setAdapter(jobTypeAdapter);
        expsFlowLayout.setAdapter(expsAdapter);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The getters read the arrays at the moment of the tap. A null list, or a null
                    // job type, means that group was left at "all".
                    listener.onSelectDemand(getDegree(),getSalary(),getJobType(),getExp());
                }
            }
        });
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the start state in every group, then notifies all four adapters so that
                // every group redraws.
                degreeCheckIndex[0]=true;
                for (int i = 1; i < degreeCheckIndex.length; i++) {
                    degreeCheckIndex[i]=false;
                }
                salaryCheckIndex[0]=true;
                for (int i = 1; i < salaryCheckIndex.length; i++) {
                    salaryCheckIndex[i]=false;
                }
                jobTypeCheckIndex[0]=true;
                for (int i = 1; i < jobTypeCheckIndex.length; i++) {
                    jobTypeCheckIndex[i]=false;
                }
                expCheckIndex[0]=true;
                for (int i = 1; i < expCheckIndex.length; i++) {
                    expCheckIndex[i]=false;
                }
                expsAdapter.notifyDataChanged();
                degreeAdapter.notifyDataChanged();
                salaryAdapter.notifyDataChanged();
                jobTypeAdapter.notifyDataChanged();
            }
        });
        degreeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping "all" clears every other tag and keeps "all" checked, even if it was
                // already checked.
                if (position==0) {
                    for (int i = 1; i < degreeCheckIndex.length; i++) {
                        degreeCheckIndex[i]=false;
                    }
                    degreeCheckIndex[0]=true;
                }else{
                    // Tapping any other tag turns "all" off and toggles the tapped tag, so several
                    // tags can be on. For example, from [T,F,F,F,F], tapping 2 gives [F,F,T,F,F],
                    // tapping 4 then gives [F,F,T,F,T], and tapping 2 and 4 again leaves all
                    // false.
                    degreeCheckIndex[0]=false;
                    degreeCheckIndex[position] = !degreeCheckIndex[position];
                }
                boolean atLeaseOneCheck = false;
                for (boolean checkIndex : degreeCheckIndex) {
                    if (checkIndex) {
                        atLeaseOneCheck = true;
                        break;
                    }
                }
                // An all-false state, as in the example above, falls back to the "all" tag so the
                // group never shows nothing checked.
                if (!atLeaseOneCheck) {
                    degreeCheckIndex[0]=true;
                }
                degreeAdapter.notifyDataChanged();
                return false;
            }
        });
        salaryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule as the degree group: "all" is exclusive and the other tags toggle
                // freely.
                if (position==0) {
                    for (int i = 1; i < salaryCheckIndex.length; i++) {
                        salaryCheckIndex[i]=false;
                    }
                    salaryCheckIndex[0]=true;
                }else{
                    salaryCheckIndex[0]=false;
                    salaryCheckIndex[position] = !salaryCheckIndex[position];
                }
                boolean atLeaseOneCheck = false;
                for (boolean checkIndex : salaryCheckIndex) {
                    if (checkIndex) {
                        atLeaseOneCheck = true;
                        break;
                    }
                }
                if (!atLeaseOneCheck) {
                    salaryCheckIndex[0]=true;
                }
                salaryAdapter.notifyDataChanged();
                return false;
            }
        });
        jobTypeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped tag and clears every other one, so at most one tag stays on.
                // From [T,F,F,F], tapping 3 gives [F,F,F,T]. Tapping 3 again, or tapping the
                // already checked "all", leaves all false, and the check below then restores index
                // 0.
                jobTypeCheckIndex[position] = !jobTypeCheckIndex[position];
                for (int i = 0; i < jobTypeCheckIndex.length; i++) {
                    if (position!=i) {
                        jobTypeCheckIndex[i]=false;
                    }
                }
                boolean atLeaseOneCheck = false;
                for (boolean checkIndex : jobTypeCheckIndex) {
                    if (checkIndex) {
                        atLeaseOneCheck = true;
                        break;
                    }
                }
                if (!atLeaseOneCheck) {
                    jobTypeCheckIndex[0]=true;
                }
                jobTypeAdapter.notifyDataChanged();
                return false;
            }
        });
        expsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule as the degree group, applied to experience.
                if (position==0) {
                    for (int i = 1; i < expCheckIndex.length; i++) {
                        expCheckIndex[i]=false;
                    }
                    expCheckIndex[0]=true;
                }else{
                    expCheckIndex[0]=false;
                    expCheckIndex[position] = !expCheckIndex[position];
                }
                boolean atLeaseOneCheck = false;
                for (boolean checkIndex : expCheckIndex) {
                    if (checkIndex) {
                        atLeaseOneCheck = true;
                        break;
                    }
                }
                if (!atLeaseOneCheck) {
                    expCheckIndex[0]=true;
                }
                expsAdapter.notifyDataChanged();
                return false;
            }
        });
        // Only notifies the listener, which is responsible for hiding the panel.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // 消费点击，避免穿透到下层视图
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Returns null when "all" is checked, and otherwise the codes in the order of the checks
     * below. The codes do not follow the tag order: tag 1 adds "7" and tags 2 to 7 add "1" to "6".
     * For example, with tags 1 and 3 checked the result is ["7","2"]. The click and reset handlers
     * keep at least one tag on, so a non-null list is never empty.
     */
    private List<String> getSalary() {
        List<String> list;
        if(salaryCheckIndex[0]){
            list=null;
        }else{
            list=new ArrayList<>();
            if (salaryCheckIndex[1]) {//面议
                list.add("7");
            }
            if(salaryCheckIndex[2]){//3k以下
                list.add("1");
            }
            if(salaryCheckIndex[3]){//3k-5k
                list.add("2");
            }
            if(salaryCheckIndex[4]){//5k-10k
                list.add("3");
            }
            if(salaryCheckIndex[5]){//10k-20k
                list.add("4");
            }
            if(salaryCheckIndex[6]){//20k-50k
                list.add("5");
            }
            if(salaryCheckIndex[7]){//50k以上
                list.add("6");
            }
        }
        return list;
    }

    /**
     * Tag n adds code n for n from 1 to 4. For example, tags 2 and 4 give ["2","4"], and null
     * means "all".
     */
    private List<String> getDegree() {
        List<String> list;
        if(degreeCheckIndex[0]){
            list=null;
        }else{
            list=new ArrayList<>();
            if (degreeCheckIndex[1]) {//大专
                list.add("1");
            }
            if(degreeCheckIndex[2]){//本科
                list.add("2");
            }
            if(degreeCheckIndex[3]){//硕士
                list.add("3");
            }
            if(degreeCheckIndex[4]){//博士
                list.add("4");
            }
        }
        return list;
    }

    /**
     * Tags 1 to 6 add "0", "1", "3", "4", "6" and "7" in that order. For example, tags 2 and 4
     * give ["1","4"], and null means "all".
     */
    private List<String> getExp() {
        List<String> list;
        if(expCheckIndex[0]){
            list=null;
        }else{
            list=new ArrayList<>();
            if (expCheckIndex[1]) {//经验不限
                list.add("0");
            }
            if(expCheckIndex[2]){//应届生
                list.add("1");
            }
            if(expCheckIndex[3]){//1-3年
                list.add("3");
            }
            if(expCheckIndex[4]){//3-5年
                list.add("4");
            }
            if(expCheckIndex[5]){//5-10年
                list.add("6");
            }
            if(expCheckIndex[6]){//10年以上
                list.add("7");
            }
        }
        return list;
    }

    /**
     * Unlike the other getters, this returns the tag's label text rather than a code. It returns
     * null when "all" is checked. The group is single-select, so at most one branch matches.
     */
    private String getJobType() {
        String s=null;
        if(!jobTypeCheckIndex[0]){
            if (jobTypeCheckIndex[1]) {//全职
                s="全职";
            } else if(jobTypeCheckIndex[2]){//实习
                s="实习";
            } else if(jobTypeCheckIndex[3]){//兼职
                s="兼职";
            }
        }
        return s;
    }

    /**
     * The receiver of the panel's results. Each list argument is null for a group left at "all",
     * and jobType is a single label or null.
     */
    public interface SelectDemandListener {
        void onDismiss();

        void onSelectDemand(List<String> degreeList, List<String> salarys, String jobType, List<String> exps);
    }
}
