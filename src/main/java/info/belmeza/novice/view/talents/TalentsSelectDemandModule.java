/*
 * Shows three single-choice tag groups (degree, salary and years of work) and reports the chosen
 * filter when confirm is tapped. Each group keeps a boolean array parallel to its label array. A
 * tag tap marks only that index, and notifyDataChanged makes the adapter redraw every tag with the
 * selected or plain background. Reset returns each group to index 0, the "全部" choice. Confirm
 * turns the arrays into codes through getDegree, getSalary and getJobtime and hands them to
 * SelectDemandListener, while the cancel area only calls onDismiss.
 */
package info.belmeza.novice.view.talents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.L;

/**
 * 此类主要来显示学历、薪资、工作年限的筛选tags，每组单选
 */
public class TalentsSelectDemandModule {
    private Context context;
    private View rootView;
    private TextView confirmTv;
    private TextView resetTv;
    private TagFlowLayout jobtimeFlowLayout;
    private TagFlowLayout degreeFlowLayout;
    private TagFlowLayout salaryFlowLayout;
    private SelectDemandListener listener;
    private RelativeLayout cancelLayout;
    /**
     * Index 0 of each label array is the "全部" choice. The check arrays are sized from these
     * arrays, but the getters read fixed indexes, so adding or removing a label also means editing
     * the matching getter.
     */
    private final String[] jobtimes = {"全部","应届生","1~3年","3~5年","5~10年", "10年以上"};
    private final String[] degrees = {"全部","大专","本科","硕士","博士"};
    private final String[] salarys = {"全部","3k以下","3k～5k","5k～10k","10k～20k","20k～50k","50k以上"};
    /**
     * Exactly one entry per array is true: initViews and reset set index 0, and a tag tap sets
     * only the tapped index. The getters depend on this, because each one returns the first true
     * index it meets.
     */
    private boolean[] degreeCheckIndex, salaryCheckIndex, jobtimeCheckIndex;
    private TagAdapter degreeAdapter,salaryAdapter,jobtimeAdapter;

    public TalentsSelectDemandModule(View rootView,Context context){
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    public void setListener(SelectDemandListener listener) {
        this.listener = listener;
    }

    public interface SelectDemandListener{
        public void onDismiss();
        public void onSelectDemand(String degreeLevel, String salaryLevel, String jobtime);
    }

    private void initViews(){
        degreeFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.demand_flow_layout1);
        salaryFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.demand_flow_layout2);
        jobtimeFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.demand_flow_layout3);
        confirmTv = (TextView) rootView.findViewById(R.id.confirm2);
        resetTv = (TextView) rootView.findViewById(R.id.reset2);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.demand_cancel_layout);
        degreeCheckIndex = new boolean[degrees.length];
        salaryCheckIndex = new boolean[salarys.length];
        jobtimeCheckIndex = new boolean[jobtimes.length];
        degreeCheckIndex[0] = true;
        salaryCheckIndex[0] = true;
        jobtimeCheckIndex[0] = true;
        // getView reads the check array on every rebuild. Changing the array and calling
        // notifyDataChanged is therefore all it takes to move the highlight: a checked tag gets
        // round_button7 and the rest get round_button6.
        degreeAdapter = new TagAdapter<String>(degrees) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_industry,
                        degreeFlowLayout, false);
                tv.setText(s);
                if(degreeCheckIndex[position]){
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return tv;
            }
        };
        salaryAdapter = new TagAdapter<String>(salarys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_industry,
                        salaryFlowLayout, false);
                tv.setText(s);
                if(salaryCheckIndex[position]){
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return tv;
            }
        };
        jobtimeAdapter = new TagAdapter<String>(jobtimes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_industry,
                        jobtimeFlowLayout, false);
                tv.setText(s);
                if(jobtimeCheckIndex[position]){
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button7));
                }else{
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_button6));
                }
                return tv;
            }
        };
        // The adapters are attached only after index 0 is set in all three check arrays, so the
        // first render already highlights "全部" in each group.
        jobtimeFlowLayout.setAdapter(jobtimeAdapter);
        degreeFlowLayout.setAdapter(degreeAdapter);
        salaryFlowLayout.setAdapter(salaryAdapter);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The getters only read the check arrays, so the logged values are the same
                    // ones passed to the listener below.
                    L.d("getSalary() --- >" + getSalary());
                    L.d("getDegree() --- >" + getDegree());
                    L.d("getJobtime() --- >" + getJobtime());
                    // When "全部" is selected, degree and salary arrive as null and jobtime arrives
                    // as "-1". Nothing is sent if no listener is set.
                    listener.onSelectDemand(getDegree(), getSalary(), getJobtime());
                }

            }
        });

        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores index 0 in each group and clears the rest, then each adapter redraws.
                // The listener is not told, so the cleared filter only reaches it on the next
                // confirm.
                degreeCheckIndex[0] = true;
                for(int i=1; i<degreeCheckIndex.length; i++)
                    degreeCheckIndex[i] = false;
                salaryCheckIndex[0] = true;
                for(int i=1; i<salaryCheckIndex.length; i++)
                    salaryCheckIndex[i] = false;
                jobtimeCheckIndex[0] = true;
                for(int i=1; i<jobtimeCheckIndex.length; i++)
                    jobtimeCheckIndex[i] = false;
                degreeAdapter.notifyDataChanged();
                salaryAdapter.notifyDataChanged();
                jobtimeAdapter.notifyDataChanged();
            }
        });

        degreeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped index is set and every other index is cleared. Tapping the tag that
                // is already selected keeps it selected, so a group never ends up with nothing
                // chosen.
                degreeCheckIndex[position] = true;
                for(int i=0; i<degreeCheckIndex.length; i++){
                    if(position != i){
                        degreeCheckIndex[i] = false;
                    }
                }
                degreeAdapter.notifyDataChanged();
                return false;
            }
        });

        salaryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same single-choice update as the degree group, applied to the salary array.
                salaryCheckIndex[position] = true;
                for(int i=0; i<salaryCheckIndex.length; i++){
                    if(position != i){
                        salaryCheckIndex[i] = false;
                    }
                }
                salaryAdapter.notifyDataChanged();
                return false;
            }
        });

        jobtimeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same single-choice update again, applied to the years-of-work array.
                jobtimeCheckIndex[position] = true;
                for(int i=0; i<jobtimeCheckIndex.length; i++){
                    if(position != i){
                        jobtimeCheckIndex[i] = false;
                    }
                }
                jobtimeAdapter.notifyDataChanged();
                return false;
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without reporting a selection and leaves the check arrays as they are.
                if(listener != null)
                    listener.onDismiss();
            }
        });
    }

    /**
     * Maps the selected salary index to a code. Index 0 yields null, and index k from 1 to 6
     * yields k as a string; for example, "5k～10k" at index 3 gives "3".
     */
    private String getSalary(){
        String res = null;
        if(!salaryCheckIndex[0]){
            if(salaryCheckIndex[1]){
                res = "1";
            }else if(salaryCheckIndex[2]){
                res = "2";
            }else if(salaryCheckIndex[3]){
                res = "3";
            }else if(salaryCheckIndex[4]){
                res = "4";
            }else if(salaryCheckIndex[5]){
                res = "5";
            }else if(salaryCheckIndex[6]){
                res = "6";
            }
        }
        return res;
    }

    /**
     * Works like getSalary for degrees. Index 0 yields null, and index k from 1 to 4 yields k as a
     * string; for example, "本科" at index 2 gives "2".
     */
    private String getDegree(){
        String res = null;
        if(!degreeCheckIndex[0]){
            if(degreeCheckIndex[1]){
                res = "1";
            }else if(degreeCheckIndex[2]){
                res = "2";
            }else if(degreeCheckIndex[3]){
                res = "3";
            }else if(degreeCheckIndex[4]){
                res = "4";
            }
        }
        return res;
    }

    /**
     * Unlike the other getters, this one returns "-1" rather than null for "全部". Index 1 gives
     * "0", and indexes 2 to 5 give their own index as a string; for example, "3~5年" at index 3
     * gives "3".
     */
    private String getJobtime(){
        String res = "-1";
        if(jobtimeCheckIndex[0]){
            res = "-1";
        }else if(jobtimeCheckIndex[1]){
            res = "0";
        }else if(jobtimeCheckIndex[2]){
            res = "2";
        }else if(jobtimeCheckIndex[3]){
            res = "3";
        }else if(jobtimeCheckIndex[4]){
            res = "4";
        }else if(jobtimeCheckIndex[5]){
            res = "5";
        }
        return res;
    }

}
