/*
 * Runs a form for adding or editing one resume skill: a name, one of four levels, and a
 * description of up to 100 characters. newInstance stores the resume id, an add flag and an
 * optional existing ResumeSkills in the arguments. initViewsAndEvents reads them back and, when
 * editing, copies the existing record into the views. Clicks on the four level rows set
 * skillsLevel and move the single check mark, while text watchers keep the counter and save-button
 * colour current. Save validates the form, then sends either an add request keyed by resumeId or
 * an update keyed by the skill's id. On success it broadcasts refresh events and closes the host
 * activity.
 */
package info.belmeza.novice.fragment.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeSkills;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class FillSkillFragment extends BaseCommonFragment {
    @Bind(R.id.skill_et)
    ContainsEmojiEditText skillEt;
    @Bind(R.id.et)
    ContainsEmojiEditText contentEt;
    @Bind(R.id.save)
    TextView saveTv;
    @Bind(R.id.level1)
    RelativeLayout level1Layout;
    @Bind(R.id.level2)
    RelativeLayout level2Layout;
    @Bind(R.id.level3)
    RelativeLayout level3Layout;
    @Bind(R.id.level4)
    RelativeLayout level4Layout;
    @Bind(R.id.pic1)
    ImageView check1Iv;
    @Bind(R.id.pic2)
    ImageView check2Iv;
    @Bind(R.id.pic3)
    ImageView check3Iv;
    @Bind(R.id.pic4)
    ImageView check4Iv;
    @Bind(R.id.input_length)
    TextView lengthTv;
    /**
     * Read from the arguments in initViewsAndEvents. resumeId is sent only by the add request, and
     * data is read only when isAdd is false.
     */
    String resumeId;
    boolean isAdd;
    ResumeSkills data;
    /**
     * Level code "1" to "4" sent with the request. It starts at "1", so a new skill passes the
     * level check in isTrue without any row being tapped; when editing it is overwritten from
     * data.
     */
    private String skillsLevel = "1";
    /**
     * Skill record id taken from data in setView. It is set only when editing and is the key of
     * the update request.
     */
    private String id;
    public final static String FIRSTJUMP = "1";
    public final static String DELETE = "2";

    /**
     * Passes the values through the argument Bundle, which Android restores together with the
     * fragment. data may be null when isAdd is true, since it is then never read.
     */
    public static FillSkillFragment newInstance(String resumeId, boolean isAdd, ResumeSkills data) {
        FillSkillFragment fragment = new FillSkillFragment();
        Bundle args = new Bundle();
        args.putString("resumeId", resumeId);
        args.putBoolean("isAdd", isAdd);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_skill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            isAdd = getArguments().getBoolean("isAdd");
            resumeId = getArguments().getString("resumeId");
            data = (ResumeSkills) getArguments().getSerializable("data");
        }

        // Sets the counter to 0/100 and installs the 100-character filter before any text is set.
        // setView then overwrites the count with the stored description's length.
        showLength(0);
        if (!isAdd) {
            setView();
        }

        setOnClick();
        // The watchers are attached after setView filled the fields, so the save colour must be
        // set here once for a prefilled name.
        saveTv.setTextColor(Color.parseColor(showColor()));
        // The watchers below re-run the same helper after every edit, with 30 for the name and 100
        // for the description.
        XiaobaiHelper.setEditTextInhibitInputSpace(skillEt, 30);
        XiaobaiHelper.setEditTextInhibitInputSpace(contentEt, 100);
    }

    /**
     * Requires data and its description to be non-null, because both are dereferenced. Only
     * check1Iv is hidden first, and the other marks are left as the layout set them. A level
     * outside "1" to "4" shows no mark but is still sent on save.
     */
    private void setView() {
        skillEt.setText(data.getSkillsName());
        skillsLevel = data.getSkillsLevel();
        contentEt.setText(data.getSkillsDesc());
        check1Iv.setVisibility(View.GONE);
        switch (skillsLevel) {
            case "1":
                check1Iv.setVisibility(View.VISIBLE);
                break;
            case "2":
                check2Iv.setVisibility(View.VISIBLE);
                break;
            case "3":
                check3Iv.setVisibility(View.VISIBLE);
                break;
            case "4":
                check4Iv.setVisibility(View.VISIBLE);
                break;
        }
        id = data.getSkiId();
        // Matches the counter to the prefilled description; for example, a 42-character text shows
        // 42/100.
        showLength(data.getSkillsDesc().length());
    }


    private void setOnClick() {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isTrue passes. isAdd then picks between the add request
                // and the update request.
                if (isTrue()) {
                    if (isAdd) {
                        saveData();
                    } else {
                        upData();
                    }

                }
            }
        });

        level1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "1";
                // The selected mark goes first. The order of the other three does not matter,
                // because all of them are hidden.
                setCheckView(check1Iv, check2Iv, check3Iv, check4Iv);
            }
        });

        level2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "2";
                setCheckView(check2Iv, check1Iv, check3Iv, check4Iv);
            }
        });

        level3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "3";
                setCheckView(check3Iv, check2Iv, check1Iv, check4Iv);
            }
        });

        level4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "4";
                setCheckView(check4Iv, check2Iv, check3Iv, check1Iv);
            }
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the chars of the whole text; for example, 7 chars shows 7/100. showLength
                // also re-applies the 100-character filter each time.
                showLength(s.toString().length());

                // The colour depends only on skillEt, so on description edits this call keeps
                // whatever colour the name last produced.
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(contentEt, 100);
            }
        });

        skillEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Turns the save text dark as soon as the name is non-empty, and grey again when
                // the name is cleared.
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(skillEt, 30);
            }
        });
    }

    // shows the first mark and hides the other three
    private void setCheckView(ImageView... iv) {
        // Needs at least four views: fewer throws ArrayIndexOutOfBoundsException, and any extra
        // views are ignored.
        iv[0].setVisibility(View.VISIBLE);
        iv[1].setVisibility(View.GONE);
        iv[2].setVisibility(View.GONE);
        iv[3].setVisibility(View.GONE);
    }

    private String showColor() {
        // Grey #8f8f8f for an empty name and dark #353535 otherwise; for example, a name of "Java"
        // gives #353535. The description plays no part.
        return TextUtils.isEmpty(skillEt.getText().toString()) ? "#8f8f8f" : "#353535";
    }

    /**
     * Returns true only when both the name and skillsLevel are non-empty; each failure shows the
     * same toast. The description may be empty.
     */
    private boolean isTrue() {
        boolean ret = false;
        if (TextUtils.isEmpty(skillEt.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(skillsLevel)) {
            ToastUtil.show("填写信息不完整");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends the edit keyed by the skill id from setView, with the current name, level and
     * description.
     */
    private void upData() {
        RetrofitClient.getApiForPublic()
                .updresskiObservable(id, skillEt.getText().toString(), skillsLevel, contentEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // A response without success shows the error toast, and the form stays
                        // open.
                        if (response.isSuccess()) {
                            onSuccess();
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets BaseObserver handle the error first, then shows the generic error
                        // string.
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));

                    }
                });
    }

    /**
     * Creates a new skill under resumeId. Otherwise it follows the same flow as upData, including
     * the toast on a failed response or error.
     */
    private void saveData() {
        RetrofitClient.getApiForPublic()
                .addresskiObservable(resumeId, skillEt.getText().toString(), skillsLevel, contentEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            onSuccess();
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));

                    }
                });
    }

    /**
     * mContext must be a BaseCommonActivity, or the cast throws ClassCastException. The four
     * events are posted before the activity finishes, so listeners can refresh other screens. The
     * success toast is shown after finish.
     */
    private void onSuccess() {
        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
        ((BaseCommonActivity) mContext).finish();
        ToastUtil.show("保存成功");
    }

    /**
     * Writes the count over a fixed 100; for example, 42 gives 42/100. Each call also sets a new
     * LengthFilter(100) on the description, replacing its existing filter array.
     */
    private void showLength(int index) {
        lengthTv.setText(index + "/100");
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }
}
