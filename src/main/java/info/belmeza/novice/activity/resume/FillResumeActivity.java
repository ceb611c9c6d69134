/*
 * Shows one resume as an editable overview: it fetches the resume by id, fills a header and a set
 * of sections from the first entry of the response, and sends each tap to an activity that adds or
 * edits that part. loadData runs at start and again on every MY_RESUME event. Its success path
 * stores the entry in data and calls setView, which rebuilds every section container from scratch
 * and resets the three expand flags. The job, project and social sections show at most two entries
 * until their more bar is tapped. The click handlers read the stored data, so they depend on a
 * prior successful load. A new head photo is sent by upload and then recorded by saveData, whose
 * success posts MY_RESUME and so triggers a fresh load.
 */
package info.belmeza.novice.activity.resume;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.PickAvatarBaseActivity;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.MyHonorsView;
import info.belmeza.novice.view.MyJobView;
import info.belmeza.novice.view.MyProjectView;
import info.belmeza.novice.view.MySchoolView;
import info.belmeza.novice.view.MySocialView;
import info.belmeza.novice.view.ResumeCerView;
import info.belmeza.novice.view.ResumeEduView;
import info.belmeza.novice.view.ResumeSkillsView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the avatar-picking base activity: the header tap opens its photo chooser after a
 * permission check, and upload below sends the file returned by makeFile.
 */
public class FillResumeActivity extends PickAvatarBaseActivity {

    /**
     * Guide overlay; closeIv hides it, and nothing in this class makes it visible again.
     */
    @Bind(R.id.hint_layout)
    RelativeLayout hintLayout;//引导
    @Bind(R.id.close)
    ImageView closeIv;
    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.sex)
    ImageView sexIv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.info)
    TextView infoTv;
    @Bind(R.id.state)
    TextView stateTv;
    @Bind(R.id.hint)
    TextView hintTv;
    @Bind(R.id.phone_hint)
    TextView phoneHintTv;
    @Bind(R.id.email_hint)
    TextView emailHintTv;
    @Bind(R.id.phone)
    TextView phoneTv;
    @Bind(R.id.email)
    TextView emailTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.job)
    TextView jobTv;
    @Bind(R.id.industry)
    TextView industryTv;
    @Bind(R.id.address)
    TextView addressTv;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.worknature)
    TextView worknatureTv;
    @Bind(R.id.describe)
    TextView describeTv;


    /**
     * The add rows below are shown only while their section has no data; setView swaps each one
     * with the filled section.
     */
    @Bind(R.id.add_edu_layout)
    RelativeLayout addEduLayout;//添加教育
    @Bind(R.id.add_job_layout)
    RelativeLayout addjobLayout;//添加职业
    @Bind(R.id.add_intention_layout)
    RelativeLayout addintentionLayout;//添加求职意向
    @Bind(R.id.add_project_layout)
    RelativeLayout addprojectLayout;//添加项目经历
    @Bind(R.id.add_skill_layout)
    RelativeLayout addSkillLayout;//添加技能评价
    @Bind(R.id.add_school_layout)
    RelativeLayout addschoollayout;//添加校内经历
    @Bind(R.id.add_describe_layout)
    RelativeLayout adddescribeLayout;//添加自我评价
    /**
     * Tapping this opens FillBasicInfoActivity with the whole loaded data object.
     */
    @Bind(R.id.info_layout)
    RelativeLayout infoLayout;//基本信息
    @Bind(R.id.hint_edu_layout)
    LinearLayout hintEduLayout;//教育经历标题 带添加按钮
    /**
     * Holds one ResumeEduView per education entry, with no cap on the count.
     */
    @Bind(R.id.edulayout)
    LinearLayout edulayout;//教育经历 container
    @Bind(R.id.intention_layout)
    LinearLayout intentionlayout;//求职意向
    @Bind(R.id.projectlayout)
    LinearLayout projectlayout;// 项目经历
    @Bind(R.id.joblayout)
    LinearLayout joblayout;//工作经历
    @Bind(R.id.schoollayout)
    LinearLayout schoollayout;//校内经历
    @Bind(R.id.skilllayout)
    LinearLayout skilllayout;//技能评价
    /**
     * The whole job section; it is hidden when the job list is empty, and addjobLayout is shown in
     * its place.
     */
    @Bind(R.id.job_mainlayout)
    LinearLayout jobMainlayout;//工作经历完整的view 包括标题
    @Bind(R.id.project_mainlayout)
    LinearLayout projectMainlayout;//项目经历完整的view
    @Bind(R.id.school_mainlayout)
    LinearLayout schoolMainlayout;//校内经历完整的view
    @Bind(R.id.skill_mainlayout)
    LinearLayout skillMainlayout;//技能评价
    /**
     * Shown only when there are more than two jobs; tapping it adds or removes the entries past
     * the second.
     */
    @Bind(R.id.job_more)
    RelativeLayout jobMoreLayout;//更多
    @Bind(R.id.project_more)
    RelativeLayout projectMoreLayout;//更多项目经历
    @Bind(R.id.soc_more)
    RelativeLayout socMore;//更多社会实践

    @Bind(R.id.soc_img)
    ImageView socHintIv;//更多社会实践Img
    @Bind(R.id.soc_hint)
    TextView socMoreTv;//更多提示
    /**
     * Holds the whole social section; it is hidden when the social list is empty, and addSoclayout
     * is shown instead.
     */
    @Bind(R.id.soc_layout)
    LinearLayout socMoreLayout;//社会实践标题 未添加默认隐藏
    @Bind(R.id.soclayout)
    LinearLayout socLayout;//社会实践
    @Bind(R.id.add_soc_layout)
    RelativeLayout addSoclayout;//添加社会实践

    @Bind(R.id.head_layout)
    RelativeLayout headLayout;//修改头像

    /**
     * The resume body; also returned as the loading target.
     */
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.job_img)
    ImageView jobHintIv;//职业向下箭头图片
    @Bind(R.id.j_hint)
    TextView jobMoreTv;//更多职业
    @Bind(R.id.project_img)
    ImageView projectHintIv;//项目经历向下箭头图片
    @Bind(R.id.p_hint)
    TextView projectMoreTv;//项目经历更多

    @Bind(R.id.add_edu)
    ImageView addEduIv;
    @Bind(R.id.add_job)
    ImageView addJobIv;
    @Bind(R.id.addproject)
    ImageView addProjectIv;
    @Bind(R.id.up_soc)
    ImageView addSocIv;

    /**
     * Shown only when the self-evaluation text is non-empty.
     */
    @Bind(R.id.describe_layout)
    LinearLayout describeLayout;
    /**
     * A layout despite the field name; it opens the same editor as adddescribeLayout.
     */
    @Bind(R.id.up_describe)
    RelativeLayout updescribeIv;
    @Bind(R.id.upintention)
    ImageView upintentionIv;
    @Bind(R.id.add_skill)
    ImageView addSkillIv;
    @Bind(R.id.add_school)
    ImageView addSchoolIv;


    /**
     * Each expand flag is false while only the first two entries are shown. The matching more
     * handler flips it after adding or removing views, and setView resets it to false because it
     * rebuilds the container with two entries.
     */
    boolean isShowMoreJob;//是否显示更多职业经历
    boolean isShowMoreProject;//是否显示更多项目经历
    boolean isShowMoreSoc;//是否显示更多社会实践
    /**
     * Taken from the isSave extra that start puts on the intent.
     */
    boolean isSave;
    /**
     * resumeId comes from the launch intent and goes to every request and editor; advantage caches
     * the self-evaluation text from the last load for IntroduceActivity.
     */
    String resumeId, advantage;
    /**
     * First element of the last successful response, and null until then; the expand handlers and
     * the editors that receive it all read this same instance.
     */
    ResumeInfoData data;

    /**
     * Packs the id and save flag as extras under the keys that initViewsAndEvents reads.
     * SINGLE_TOP makes Android reuse an instance already at the top of the task instead of
     * stacking a second one.
     */
    public static void start(Context context, String id, boolean isSave) {
        Intent starter = new Intent(context, FillResumeActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("resumeId", id);
        starter.putExtra("isSave", isSave);
        context.startActivity(starter);
    }

    /**
     * Initial title only; setView writes the real percentage into titleTv once data arrives.
     */
    @Override
    protected String getTitleText() {
        return "完善度 0%";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_resume;
    }

    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    /**
     * Extras are read before loadData because the request needs resumeId. Listeners are attached
     * right after the request is started, while the response is still pending.
     */
    @Override
    protected void initViewsAndEvents() {
        isSave = getIntent().getBooleanExtra("isSave", false);
        resumeId = getIntent().getStringExtra("resumeId");
        loadData();
        setClickListener();
    }

    /**
     * Wires every tap target. Each add button and its matching layout row open the same editor
     * with the same arguments, so a change to one call should also be made to its twin.
     */
    private void setClickListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
            }
        });
        // The title-bar preview opens the student page for the signed-in account and this resume;
        // setView hides the rightTv view while completeness is 0.
        setOnClickRightTv("预览", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentIndexActivity.start(mContext, Preferences.getUserAccount(), resumeId);
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showChoosePicDialog runs only from the granted callback, so the chooser needs
                // the camera permission and both storage permissions.
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        showChoosePicDialog();
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        // Passes data as it stands, which is null until the first load succeeds.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillBasicInfoActivity.start(mContext, resumeId, data);
            }
        });
        // Expanding appends the entries from index 2 to the end, after the two that setView added;
        // collapsing removes the same count, starting at child 2. With five jobs, expand adds
        // indices 2, 3 and 4 and marks 4 as last; collapse then calls removeViews(2, 3), which
        // leaves indices 0 and 1.
        jobMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowMoreJob) {
                    jobHintIv.setImageResource(R.drawable.up);
                    jobMoreTv.setText("收起");
                    //根据返回的数量加载View
                    for (int i = 2; i < data.getResumeJobs().size(); i++) {
                        MyJobView cView = new MyJobView(mContext);
                        cView.setData(data, i);
                        cView.setIsMe(true);
                        cView.setGoIvVisible(true);
                        // Only the true last entry drops its bottom part; index 1 kept its own
                        // when setView built it, because more than two entries exist.
                        if (i == data.getResumeJobs().size() - 1)
                            cView.setBottomGone();
                        joblayout.addView(cView);
                    }
                } else {
                    jobHintIv.setImageResource(R.drawable.downr);
                    jobMoreTv.setText("更多");
                    // The count equals what the expand branch added, size minus two, so data must
                    // be the same object as at expand time; a reload replaces data and also resets
                    // the flag.
                    joblayout.removeViews(2, data.getResumeJobs().size() - 2);
                }
                isShowMoreJob = !isShowMoreJob;
            }
        });
        // Same expand and collapse scheme as the job section, applied to project entries past the
        // second.
        projectMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowMoreProject) {
                    projectHintIv.setImageResource(R.drawable.up);
                    projectMoreTv.setText("收起");
                    //根据返回的数量加载View
                    for (int i = 2; i < data.getResumeProject().size(); i++) {
                        MyProjectView cView = new MyProjectView(mContext);
                        cView.setGoIvVisible(true);
                        cView.setIsMe(true);
                        cView.setData(data, i);
                        if (i == data.getResumeProject().size() - 1)
                            cView.setBottomGone();
                        projectlayout.addView(cView);
                    }
                } else {
                    projectHintIv.setImageResource(R.drawable.downr);
                    projectMoreTv.setText("更多");
                    projectlayout.removeViews(2, data.getResumeProject().size() - 2);
                }
                isShowMoreProject = !isShowMoreProject;
            }
        });
        // Same expand scheme for the social section, but each added view gets its own listener
        // that edits that entry, and no view here calls setBottomGone.
        socMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowMoreSoc) {
                    socHintIv.setImageResource(R.drawable.up);
                    socMoreTv.setText("收起");
                    //根据返回的数量加载View
                    for (int i = 2; i < data.getResumeSocial().size(); i++) {
                        MySocialView cView = new MySocialView(mContext);
                        cView.setData(data, i);
                        // The loop variable is copied into an effectively final local so that the
                        // anonymous listener can capture it; the listener reads the entry from
                        // data at click time.
                        int finalI = i ;
                        cView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FillSocActivity.start(mContext,resumeId,data.getResumeSocial().get(finalI));
                            }
                        });
                        socLayout.addView(cView);
                    }
                } else {
                    socHintIv.setImageResource(R.drawable.downr);
                    socMoreTv.setText("更多");
                    socLayout.removeViews(2, data.getResumeSocial().size() - 2);
                }
                isShowMoreSoc = !isShowMoreSoc;
            }
        });


        addEduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the education editor for this resume with fixed arguments; the add button
                // below makes the identical call.
                FillEducationActivity.start(mContext, resumeId, true, "1", false);
            }
        });
        addEduIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillEducationActivity.start(mContext, resumeId, true, "1", false);
            }
        });
        addjobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts FillJobActivity directly, not through a start helper, passing the ADD
                // type, the isResume flag and this resume's id as extras.
                startActivity(new Intent(mContext, FillJobActivity.class)
                        .putExtra("type", FillJobActivity.ADD)
                        .putExtra("isResume", true)
                        .putExtra("resumeId", resumeId));
            }
        });
        addJobIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FillJobActivity.class)
                        .putExtra("type", FillJobActivity.ADD)
                        .putExtra("isResume", true)
                        .putExtra("resumeId", resumeId));
            }
        });

        addSoclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null for the entry, whereas the rows built in setView pass their existing
                // social record.
                FillSocActivity.start(mContext,resumeId,null);
            }
        });
        addSocIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillSocActivity.start(mContext,resumeId,null);
            }
        });

        adddescribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the advantage cached by setView, which is null until the first load
                // succeeds.
                IntroduceActivity.start(mContext, "自我评价", advantage, resumeId);
            }
        });
        updescribeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroduceActivity.start(mContext, "自我评价", advantage, resumeId);
            }
        });

        addintentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add row and the filled intention block both open the same editor with the
                // full data object.
                FillIntentionActivity.start(mContext, resumeId, data);
            }
        });
        intentionlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillIntentionActivity.start(mContext, resumeId, data);
            }
        });

        addprojectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project editor with fixed arguments; the add button below makes the
                // same call.
                FillProjectActivity.start(mContext,"1",resumeId);
            }
        });
        addProjectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillProjectActivity.start(mContext,"1",resumeId);
            }
        });
        addSkillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add rows pass ADDALL, while the rows built in setView pass SKILL or
                // CERTIFICATE together with the tapped record.
                FillSkillsCertificateActivity.start(mContext,resumeId,FillSkillsCertificateActivity.ADDALL);
            }
        });
        addSkillIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillSkillsCertificateActivity.start(mContext,resumeId,FillSkillsCertificateActivity.ADDALL);
            }
        });
        addschoollayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add rows pass ADDALL, while the rows built in setView pass JOB or HONORS
                // together with the tapped record.
                FillSchoolExperienceActivity.start(mContext,resumeId,FillSchoolExperienceActivity.ADDALL);
            }
        });
        addSchoolIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillSchoolExperienceActivity.start(mContext,resumeId,FillSchoolExperienceActivity.ADDALL);
            }
        });
    }

    private void loadData() {
        // The loading state is cleared only inside the success branch. An error or a non-success
        // response replaces it with the error view, whose retry calls loadData again.
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic().getResumeIdObservable(resumeId).compose(SchedulersUtil.io_main_life(this)).subscribe(new BaseObserver<ResumeInfo>() {
            @Override
            public void onNext(ResumeInfo response) {
                if (response.isSuccess()) {
                    toggleShowLoading(false);
                    // Only the first element of the returned list is used; setView receives the
                    // same object that the handlers later read.
                    data = response.getData().get(0);
                    setView(data);
                } else {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's handling runs first, and then the error view with a retry is
                // shown.
                super.onError(e);
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the whole screen from one resume entry. Each list section follows the same rule: it
     * shows the add row when its list is empty and the section otherwise, then clears its
     * container and adds fresh child views, so repeated loads never stack duplicates.
     */
    private void setView(ResumeInfoData data) {
        advantage = data.getAdvantage();
        // Gender "0" gets the boy icon; any other value, including null, gets the girl icon.
        if (TextUtils.equals(data.getGender(), "0")) {
            sexIv.setImageResource(R.drawable.boy);
        } else {
            sexIv.setImageResource(R.drawable.girl);
        }
        String headUrl = data.getPhoto();
        ImageLoader.getInstance().displayImage(headUrl, headIv, ImageUtil.initYDisplayImageOptions());

        // The info line is written only when a birthday is set; with birthday b, province p, city
        // c and helper text w for worklife it reads "b | p c | w". Otherwise the previous text
        // stays.
        if (!TextUtils.isEmpty(data.getBirthday()))
            infoTv.setText(String.format("%s | %s %s | %s", data.getBirthday(), data.getProvince(), data.getCity(), XiaobaiHelper.getWorklife(data.getWorklife())));

        phoneTv.setText(data.getContactPhone());
        emailTv.setText(data.getContactEmail());
        // A non-empty contact phone counts as basic info being filled: the labels, name and gender
        // icon show and the prompt hides. An email alone does not count.
        if (!TextUtils.isEmpty(data.getContactPhone())) {
            phoneHintTv.setVisibility(View.VISIBLE);
            emailHintTv.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);
            nameTv.setVisibility(View.VISIBLE);
            sexIv.setVisibility(View.VISIBLE);
        } else {
            phoneHintTv.setVisibility(View.GONE);
            emailHintTv.setVisibility(View.GONE);
            hintTv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the name and icon in the layout.
            nameTv.setVisibility(View.INVISIBLE);
            sexIv.setVisibility(View.INVISIBLE);

            // 提示文字最后一个字符标红
            int start = hintTv.getText().toString().length();
            SpannableString msp = new SpannableString(hintTv.getText().toString());
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5555")), start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintTv.setText(msp);
        }
        // Work status is filled only while the prompt is hidden, which happens exactly when a
        // phone is set; codes outside 1 to 4 clear the text.
        if (hintTv.getVisibility() == View.GONE) {
            //工作状态 1: 目前正在找工作 2: 观望考虑好机会 3: 目前不想换工作 4: 急寻工作
            switch (data.getWorkStatus()) {
                case "1":
                    stateTv.setText("目前正在找工作");
                    break;
                case "2":
                    stateTv.setText("观望考虑好机会");
                    break;
                case "3":
                    stateTv.setText("目前不想换工作");
                    break;
                case "4":
                    stateTv.setText("急寻工作");
                    break;
                default:
                    stateTv.setText("");
                    break;
            }
        }

        // A more bar appears only when its list has more than two entries, which matches the cap
        // of two views added further down.
        if (data.getResumeJobs().size() > 2) {
            jobMoreLayout.setVisibility(View.VISIBLE);
        } else {
            jobMoreLayout.setVisibility(View.GONE);
        }
        if (data.getResumeProject().size() > 2) {
            projectMoreLayout.setVisibility(View.VISIBLE);
        } else {
            projectMoreLayout.setVisibility(View.GONE);
        }
        if (data.getResumeSocial().size() > 2) {
            socMore.setVisibility(View.VISIBLE);
        } else {
            socMore.setVisibility(View.GONE);
        }

        // Parsed once here and used at the end to show or hide the preview. The title shows the
        // raw string, so "60" becomes 完善度 60% through the %% escape.
        int numPerfection = Integer.parseInt(data.getPrecent());
        titleTv.setText(String.format("完善度 %s%%", data.getPrecent()));
        nameTv.setText(data.getUserName());
        jobTv.setText(data.getExpectCareer());
        // Equal names are shown once: names X and X give X, while X and Y give "X Y".
        if (TextUtils.equals(data.getIndustryName(), data.getIndustrySubName())) {
            industryTv.setText(data.getIndustryName());
        } else {
            industryTv.setText(String.format("%s %s", data.getIndustryName(), data.getIndustrySubName()));
        }
        addressTv.setText(data.getExpectRegion());
        moneyTv.setText(data.getExpectSalary());

        // 工作性质 1: 全职 2: 实习 3: 兼职
        switch (data.getWorkNature()) {
            case "1":
                worknatureTv.setText("全职");
                break;
            case "2":
                worknatureTv.setText("实习");
                break;
            case "3":
                worknatureTv.setText("兼职");
                break;
            default:
                worknatureTv.setText("");
                break;
        }
        describeTv.setText(data.getAdvantage());

        if (TextUtils.isEmpty(data.getAdvantage())) {
            describeLayout.setVisibility(View.GONE);
        } else {
            describeLayout.setVisibility(View.VISIBLE);
        }

        if (data.getResumeEdus().size() > 0) {
            addEduLayout.setVisibility(View.GONE);
            hintEduLayout.setVisibility(View.VISIBLE);
        } else {
            addEduLayout.setVisibility(View.VISIBLE);
            hintEduLayout.setVisibility(View.GONE);
        }
        // Cleared before adding so that a reload replaces the education rows; every entry gets a
        // view, and only the last one drops its bottom.
        edulayout.removeAllViews();
        //根据返回的数量加载View
        for (int i = 0; i < data.getResumeEdus().size(); i++) {
            ResumeEduView cView = new ResumeEduView(mContext);
            cView.setData(data, i);
            cView.setGoIvVisible(true);
            if (i == data.getResumeEdus().size() - 1)
                cView.setBottomGone();
            edulayout.addView(cView);
        }

        if (data.getResumeJobs().size() > 0) {
            addjobLayout.setVisibility(View.GONE);
            jobMainlayout.setVisibility(View.VISIBLE);
        } else {
            addjobLayout.setVisibility(View.VISIBLE);
            jobMainlayout.setVisibility(View.GONE);
        }

        joblayout.removeAllViews();
        //根据返回的数量加载View
        for (int i = 0; i < data.getResumeJobs().size(); i++) {
            // Stops after two views; the rest are added only by the more handler. With a single
            // job, index 0 is also the last and drops its bottom.
            if (i == 2) break;
            MyJobView cView = new MyJobView(mContext);
            cView.setData(data, i);
            cView.setIsMe(true);
            cView.setGoIvVisible(true);
            if (i == data.getResumeJobs().size() - 1)
                cView.setBottomGone();
            joblayout.addView(cView);
        }
        if (data.getResumeJobs().size() == 0) {
            jobMainlayout.setVisibility(View.GONE);
        }

        // Reset because the container now holds at most two entries, so the next tap on more must
        // expand.
        isShowMoreJob = false;
        jobMoreTv.setText("更多");
        jobHintIv.setImageResource(R.drawable.downr);

        // The intention block counts as filled when the expected salary is non-empty; the other
        // intention fields are not checked.
        if (!TextUtils.isEmpty(data.getExpectSalary())) {
            addintentionLayout.setVisibility(View.GONE);
            intentionlayout.setVisibility(View.VISIBLE);
        } else {
            addintentionLayout.setVisibility(View.VISIBLE);
            intentionlayout.setVisibility(View.GONE);
        }

        if (data.getResumeProject().size() > 0) {
            addprojectLayout.setVisibility(View.GONE);
            projectMainlayout.setVisibility(View.VISIBLE);
        } else {
            addprojectLayout.setVisibility(View.VISIBLE);
            projectMainlayout.setVisibility(View.GONE);
        }

        projectlayout.removeAllViews();
        //根据返回的数量加载View
        for (int i = 0; i < data.getResumeProject().size(); i++) {
            if (i == 2) break;
            MyProjectView cView = new MyProjectView(mContext);
            cView.setData(data, i);
            cView.setGoIvVisible(true);
            cView.setIsMe(true);
            if (i == data.getResumeProject().size() - 1)
                cView.setBottomGone();
            projectlayout.addView(cView);
        }
        if (data.getResumeProject().size() == 0) {
            projectMainlayout.setVisibility(View.GONE);
        }
        projectHintIv.setImageResource(R.drawable.downr);
        projectMoreTv.setText("更多");
        isShowMoreProject = false;

        // The school section shows when either positions or honors exist; each group present gets
        // a bold header built in code, followed by its rows.
        if (data.getResumeShcoolHonors().size() > 0 || data.getResumeShcoolPositions().size() > 0) {
            addschoollayout.setVisibility(View.GONE);
            schoolMainlayout.setVisibility(View.VISIBLE);
        } else {
            addschoollayout.setVisibility(View.VISIBLE);
            schoolMainlayout.setVisibility(View.GONE);
        }

        schoollayout.removeAllViews();
        if (data.getResumeShcoolPositions().size() > 0) {
            TextView textView = new TextView(mContext);
            textView.setText("校内职务");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(DisplayUtils.sp2px(mContext, 5));
            textView.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 28), 0, 0, DisplayUtils.dpToPx(mContext.getResources(), 10));
            schoollayout.addView(textView);

            //根据返回的数量加载View
            for (int i = 0; i <data.getResumeShcoolPositions().size(); i++) {
                MySchoolView cView = new MySchoolView(mContext);
                cView.setData(data, i);
                // Each position row's listener opens the school editor in JOB mode with that row's
                // record.
                int finalI = i;
                if (i == data.getResumeShcoolPositions().size() - 1)
                    cView.setBottomGone();
                cView.setGoIvVisible(true);
                cView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillSchoolExperienceActivity.start(mContext,resumeId,FillSchoolExperienceActivity.JOB,data.getResumeShcoolPositions().get(finalI));
                    }
                });
                schoollayout.addView(cView);
            }
        }
        if (data.getResumeShcoolHonors().size() > 0) {
            // The honors header gets 20dp of top padding only when a positions group sits above
            // it, so the gap falls between the groups and not at the top.
            int top = 0;
            if (data.getResumeShcoolPositions().size() > 0) {
                top = DisplayUtils.dpToPx(mContext.getResources(), 20);
            }
            L.d("top======" + top);
            TextView textView = new TextView(mContext);
            textView.setText("校内荣誉");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(DisplayUtils.sp2px(mContext, 5));
            textView.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 28), top, 0, DisplayUtils.dpToPx(mContext.getResources(), 10));
            schoollayout.addView(textView);

            //根据返回的数量加载View
            for (int i = 0; i < data.getResumeShcoolHonors().size(); i++) {
                MyHonorsView cView = new MyHonorsView(mContext);
                cView.setData(data, i);
                // Each honor row's listener opens the school editor in HONORS mode with that row's
                // record.
                int finalI = i;
                if (i == data.getResumeShcoolHonors().size() - 1)
                    cView.setBottomGone();
                cView.setGoIvVisible(true);
                cView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillSchoolExperienceActivity.start(mContext,resumeId,FillSchoolExperienceActivity.HONORS,data.getResumeShcoolHonors().get(finalI));
                    }
                });
                schoollayout.addView(cView);
            }
        }

        // The skill section shows when either skills or certificates exist, with a header before
        // each group that is present.
        if (data.getResumeSkills().size() > 0 || data.getResumeCertificates().size() > 0) {
            addSkillLayout.setVisibility(View.GONE);
            skillMainlayout.setVisibility(View.VISIBLE);
        } else {
            addSkillLayout.setVisibility(View.VISIBLE);
            skillMainlayout.setVisibility(View.GONE);
        }
        skilllayout.removeAllViews();
        if (data.getResumeSkills().size() > 0) {
            //技能评价标题
            TextView textView = new TextView(mContext);
            textView.setText("技能评价");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(DisplayUtils.sp2px(mContext, 5));
            textView.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 28), 0, 0, DisplayUtils.dpToPx(mContext.getResources(), 10));
            skilllayout.addView(textView);

            // Every skill gets a row, with no cap; its listener opens the editor in SKILL mode
            // with that record.
            for (int i = 0; i < data.getResumeSkills().size(); i++) {
                ResumeSkillsView cView = new ResumeSkillsView(mContext);
                cView.setData(data, i);
                int finalI = i;
                cView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillSkillsCertificateActivity.start(mContext,resumeId,FillSkillsCertificateActivity.SKILL,data.getResumeSkills().get(finalI));
                    }
                });
                skilllayout.addView(cView);
            }
        }
        if (data.getResumeCertificates().size() > 0) {

            // Same spacing rule as the honors header: 20dp on top only when skill rows come before
            // it.
            int dpToPx = 0;
            if (data.getResumeSkills().size() > 0) {
                dpToPx = DisplayUtils.dpToPx(mContext.getResources(), 20);
            }
            L.d("top======" + dpToPx);
            TextView textView = new TextView(mContext);
            textView.setText("已获证书");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(DisplayUtils.sp2px(mContext, 5));
            textView.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 28), dpToPx, 0, DisplayUtils.dpToPx(mContext.getResources(), 10));
            skilllayout.addView(textView);

            // Every certificate gets a row whose listener opens the editor in CERTIFICATE mode
            // with that record.
            for (int i = 0; i < data.getResumeCertificates().size(); i++) {
                ResumeCerView cView = new ResumeCerView(mContext);
                cView.setData(data, i);
                int finalI = i;
                cView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillSkillsCertificateActivity.start(mContext,resumeId,FillSkillsCertificateActivity.CERTIFICATE,data.getResumeCertificates().get(finalI));
                    }
                });
                skilllayout.addView(cView);
            }
        }

        if (data.getResumeSocial().size() > 0) {
            addSoclayout.setVisibility(View.GONE);
            socMoreLayout.setVisibility(View.VISIBLE);
        } else {
            addSoclayout.setVisibility(View.VISIBLE);
            socMoreLayout.setVisibility(View.GONE);
        }
        socLayout.removeAllViews();
        // Capped at two views like jobs and projects; the more handler adds the rest.
        if (data.getResumeSocial().size() > 0) {

            //根据返回的数量加载View
            for (int i = 0; i < data.getResumeSocial().size(); i++) {
                if (i == 2) break;
                MySocialView cView = new MySocialView(mContext);
                cView.setData(data, i);
                int finalI = i;
                cView.setGoIvVisible(true);
                cView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillSocActivity.start(mContext,resumeId,data.getResumeSocial().get(finalI));
                    }
                });
                socLayout.addView(cView);
            }
        }
        // Reset to match the two-entry container, as with the job and project flags.
        isShowMoreSoc = false;
        socHintIv.setImageResource(R.drawable.downr);
        socMoreTv.setText("更多");

        // Applies the self-evaluation rule again and also toggles the add row: non-empty advantage
        // shows the text block, and empty shows the add prompt.
        if (!TextUtils.isEmpty(data.getAdvantage())) {
            adddescribeLayout.setVisibility(View.GONE);
            describeLayout.setVisibility(View.VISIBLE);
        } else {
            adddescribeLayout.setVisibility(View.VISIBLE);
            describeLayout.setVisibility(View.GONE);
        }

        // The preview button is hidden at 0 percent and shown for any other value.
        if (numPerfection == 0) {
            findViewById(R.id.rightTv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides the base hook to send the file from makeFile. The loading indicator stays up
     * through the upload and the following save, and each way out dismisses it.
     */
    @Override
    protected void upload() {
        showLoading(true);
        File file = makeFile();
        UpLoadingManager upLoadingManager = new UpLoadingManager();
        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String path) {
                // On success the new photo shows at once from the returned path,
                // REFRESH_RESUME_HEAD carries the path to subscribers, and saveData then records
                // it on the resume.
                ImageLoader.getInstance().displayImage(path, headIv, ImageUtil.initYDisplayImageOptions());
                EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_RESUME_HEAD, path));
                saveData(path);
            }

            @Override
            public void onUpLoadingFail() {
                // On upload failure loading ends here, and saveData is not called.
                dismissLoading();
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });
        upLoadingManager.postFile(file, false, false);
    }

    /**
     * Records the uploaded path as this resume's head photo. Loading is dismissed on both
     * outcomes. A successful response posts MY_RESUME, which this activity also receives in
     * onEventComming and answers with a full reload; a non-success response ends with no message.
     */
    private void saveData(String path) {
        RetrofitClient.getApiForPublic().updresumeheadObservable(resumeId, path).compose(SchedulersUtil.io_main_life(this)).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Returning true opts this activity into the event delivery that onEventComming handles.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Only MY_RESUME is acted on: it reloads the resume, and setView then rebuilds every section
     * and resets the expand state.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == EventCenter.MY_RESUME) {
            loadData();
        }
    }
}
