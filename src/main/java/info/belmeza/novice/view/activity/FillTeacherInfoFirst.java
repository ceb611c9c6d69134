/*
 * Binds a teacher-profile form inside a given root layout. The constructor looks up the form's
 * views and wires their clicks, setData fills them from a MyInfoData, and the Next button advances
 * only after a chain of completeness checks. Most edit actions start other screens, while the two
 * year pickers report the chosen value through OnSaveDataListener with a field key. The jobtime
 * and managerial indices are shared: setData seeds them, and the picker reads them as its
 * preselected row and updates them on an accepted choice. setOnSaveDataListener must be called
 * before a year is picked.
 */
package info.belmeza.novice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.activity.resume.FillEducationActivity;
import info.belmeza.novice.activity.resume.IntroduceActivity;
import info.belmeza.novice.activity.teacher.FillTvActivity;
import info.belmeza.novice.activity.teacher.IdentityActivity;
import info.belmeza.novice.activity.teacher.TerritoryActivity;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.CouInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class FillTeacherInfoFirst {

    /**
     * Receives each accepted picker choice as a field key ("worklife" or "manageLife") plus the
     * chosen year count as text.
     */
    private OnSaveDataListener onSaveDataListener;

    /**
     * Notified only when a Next click passes isTrue.
     */
    private OnNextListener onNextListener;

    RelativeLayout idcardLayout, jobTimeLayout, managerialTimeLayout;

    LinearLayout jobLayout, eduLayout;

    TextView addJobTv, addEduTv, addLabelTv, moneyTv, addMoneyTv, descriptionTv, addDescriptionTv, nextTv,
            idcardTv, jobtimeTv, managerialTv;

    TagFlowLayout tagLayout;

    /**
     * Tag texts shown in tagLayout, rebuilt by setData from the two label arrays; its size also
     * gates the Next check.
     */
    List<String> labels = new ArrayList<>();

    private TagAdapter<String> adapter;

    Context mContext;

    /**
     * Four tag layouts; each tag view picks one at random every time the adapter builds it, so
     * colours can differ between redraws.
     */
    private int[] backgrounds = new int[]{R.layout.tag_normal1, R.layout.tag_normal2,
            R.layout.tag_normal3, R.layout.tag_normal4};

    /**
     * Rebuilt on every picker-row click so it reflects the current field and its stored index.
     */
    private OptionsPickerView pvOptions;

    /**
     * Zero-based picker indices, one less than the year count: 5 years is index 4, which is row
     * "5".
     */
    private int jobtime, managerial;

    /**
     * Set by the row click before initOptionData runs, and read both there and in the selection
     * callback to decide which field the single picker edits.
     */
    boolean isJobtime = true;

    private ArrayList<String> optionsItems = new ArrayList<>();

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    public void setOnSaveDataListener(OnSaveDataListener onSaveDataListener) {
        this.onSaveDataListener = onSaveDataListener;
    }

    public FillTeacherInfoFirst(Context context, LinearLayout root) {
        mContext = context;
        initView(root);
    }

    private void initView(LinearLayout root) {
        idcardLayout = (RelativeLayout) root.findViewById(R.id.idcardrl);
        jobTimeLayout = (RelativeLayout) root.findViewById(R.id.jobtimerl);
        managerialTimeLayout = (RelativeLayout) root.findViewById(R.id.managerialrl);
        jobLayout = (LinearLayout) root.findViewById(R.id.joblayout);
        addJobTv = (TextView) root.findViewById(R.id.add_job);
        eduLayout = (LinearLayout) root.findViewById(R.id.edulayout);
        addEduTv = (TextView) root.findViewById(R.id.add_edu);
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout);
        addLabelTv = (TextView) root.findViewById(R.id.add_label);
        moneyTv = (TextView) root.findViewById(R.id.money);
        addMoneyTv = (TextView) root.findViewById(R.id.add_money);
        descriptionTv = (TextView) root.findViewById(R.id.description);
        addDescriptionTv = (TextView) root.findViewById(R.id.add_description);
        nextTv = (TextView) root.findViewById(R.id.next);
        idcardTv = (TextView) root.findViewById(R.id.idcard);
        jobtimeTv = (TextView) root.findViewById(R.id.jobtime);
        managerialTv = (TextView) root.findViewById(R.id.managerial);
        setListener();
    }

    private void setListener() {
        idcardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, IdentityActivity.class));
            }
        });
        jobTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJobtime = true;
                initOptionData();
                pvOptions.show();
            }
        });
        managerialTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJobtime = false;
                initOptionData();
                pvOptions.show();
            }
        });
        addJobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FillJobActivity.class)
                        .putExtra("type", FillJobActivity.ADD)
                        .putExtra("isResume", false)
                        .putExtra("isShowPhoto", true));
            }
        });
        addEduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FillEducationActivity.class)
                        .putExtra("type", "1")
                        .putExtra("isResume", false).putExtra("isShowPhoto", true));
            }
        });
        addLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TerritoryActivity.class));
            }
        });
        addMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared text-input screen with the stored price as its starting value.
                FillTvActivity.start(mContext, "咨询价格", Preferences.getString("user_price"), "元/次");
            }
        });
        addDescriptionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroduceActivity.start(mContext, "个人描述",
                        Preferences.getString("describe"), null);
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue()) {
                    if (onNextListener != null) {
                        onNextListener.onNextClick();
                    }
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order, toasts only the first missing one, and returns true only
     * when all of them pass. Work years come from the stored preference, jobs and education from
     * the rows present in their layouts, and price and description from the visible text.
     */
    private boolean isTrue() {
        boolean flag = false;
        if (TextUtils.isEmpty(Preferences.getString("user_job_time"))) {
            ToastUtil.show("请填写工作年限");
        } else if (jobLayout.getChildCount() == 0) {
            ToastUtil.show("请添加职业经历");
        } else if (eduLayout.getChildCount() == 0) {
            ToastUtil.show("请添加教育经历");
        } else if (labels.size() == 0) {
            ToastUtil.show("请添加擅长领域");
        } else if (TextUtils.isEmpty(moneyTv.getText().toString())) {
            ToastUtil.show("请添加咨询定价");
        } else if (TextUtils.isEmpty(descriptionTv.getText().toString())) {
            ToastUtil.show("请添加个人描述");
        } else {
            flag = true;
        }
        return flag;
    }

    public void setData(MyInfoData data) {
        // A work-life value that is not an integer makes parseInt throw NumberFormatException
        // before the job and education lists are filled.
        jobtimeTv.setText(data.getWorklife() + "年");
        // Stored as a picker index, so "5" becomes 4.
        jobtime = Integer.parseInt(data.getWorklife()) - 1;
        managerialTv.setText(data.getManageLife() + "年");
        managerial = Integer.parseInt(data.getManageLife()) - 1;
        // Cleared first so repeated setData calls replace the rows instead of appending to them.
        jobLayout.removeAllViews();
        eduLayout.removeAllViews();
        for (int i = 0; i < data.getUserJobs().size(); i++) {
            CouInfoView cView = new CouInfoView(mContext);
            cView.setData(data, i, 0, true);
            jobLayout.addView(cView);
        }
        for (int i = 0; i < data.getUserEdus().size(); i++) {
            CouInfoView cView = new CouInfoView(mContext);
            cView.setData(data, i, 1, true);
            eduLayout.addView(cView);
        }
        // The identity row shows only whether a name is present.
        if (!TextUtils.isEmpty(data.getConName())) {
            idcardTv.setText("已填写");
        } else {
            idcardTv.setText("未填写");
        }
        // Cleared before getLabel appends, so labels from earlier calls do not pile up.
        labels.clear();
        getLabel(data);
        // A new adapter is built on each call, over the refilled labels list.
        adapter = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(backgrounds[new Random().nextInt(4)],
                        tagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        if (labels.size() > 0) {
            addLabelTv.setText("修改擅长领域");
        }
        tagLayout.setAdapter(adapter);
        // Price and description views become visible only when a value exists; otherwise they keep
        // their previous state, and the Next check fails on empty text.
        if (!TextUtils.isEmpty(data.getImPrice())) {
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText("￥ " + data.getImPrice() + " 元/次");
            addMoneyTv.setText("修改咨询定价");
        }
        if (!TextUtils.isEmpty(data.getDescription())) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(data.getDescription());
            // Cached so the description editor opened by addDescriptionTv starts from this text.
            Preferences.saveString("describe", data.getDescription());
            addDescriptionTv.setText("修改个人描述");
        }
    }

    /**
     * Appends the labelOne entries and then the labelTwo entries. Each array has its own try, so a
     * parse failure in one is logged and the other is still read.
     */
    private void getLabel(MyInfoData data) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(data.getLabelOne());
            for (int i = 0; i < jsonArray.length(); i++) {
                labels.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonArray = new JSONArray(data.getLabelTwo());
            for (int i = 0; i < jsonArray.length(); i++) {
                labels.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills optionsItems with rows "1" to "40" and builds a new picker over them, preselecting the
     * stored index of the field chosen by isJobtime.
     */
    private void initOptionData() {
        optionsItems.clear();
        for (int i = 1; i <= 40; i++) {
            optionsItems.add(i + "");
        }
        L.d("---------isJobtime-----------" + isJobtime);
        // For example, a work life of 5 from setData gives jobtime 4, so row "5" is preselected.
        int selectPosition = isJobtime ? jobtime : managerial;
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Rejects a work-year choice smaller than the displayed management years, while
                // equal values pass. Example: management shows "3年" and row "2" is picked; 3 > 2,
                // so it toasts and leaves jobtime unchanged.
                if (isJobtime) {
                    if (!TextUtils.isEmpty(managerialTv.getText().toString())) {
                        int timeOld = Integer.parseInt(managerialTv.getText().toString().replace("年", ""));
                        int timeNew = Integer.parseInt(optionsItems.get(options1));
                        if (timeOld > timeNew) {
                            ToastUtil.show("工作年限需大过管理年限");
                            return;
                        }
                    }
                    // The index is stored only after the listener call, so the next picker opens
                    // on this row.
                    onSaveDataListener.onSaveClick("worklife", optionsItems.get(options1));
                    jobtime = options1;
                } else {
                    // Mirror check: a management choice greater than the displayed work years is
                    // rejected.
                    if (!TextUtils.isEmpty(jobtimeTv.getText().toString())) {
                        int timeOld = Integer.parseInt(jobtimeTv.getText().toString().replace("年", ""));
                        int timeNew = Integer.parseInt(optionsItems.get(options1));
                        if (timeOld < timeNew) {
                            ToastUtil.show("工作年限需大过管理年限");
                            return;
                        }
                    }
                    onSaveDataListener.onSaveClick("manageLife", optionsItems.get(options1));
                    managerial = options1;
                }
            }
        }).setSubmitColor(Color.parseColor("#353535"))
                .setCancelColor(Color.parseColor("#353535"))
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))//设置选中项文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setSelectOptions(selectPosition)
                .isDialog(false)
                .build();
        // Supplies the single-column rows after build; the selection callback indexes this same
        // list.
        pvOptions.setPicker(optionsItems);
    }

    /**
     * Callback for persisting one picked field; userparam is the field key.
     */
    public interface OnSaveDataListener {
        void onSaveClick(String userparam, String data);
    }


    public interface OnNextListener {
        void onNextClick();
    }
}
