/*
 * Runs the skills and certificates form, a ViewPager of one or two fragment pages chosen by the
 * integer type extra. Callers use a start overload to pass the resume ID, the type and optionally
 * an existing record. initViewsAndEvents reads these, sets the tab titles and, when one record is
 * being edited, a delete action; init then builds the pages and links pager and indicator both
 * ways. A confirmed delete calls the API and, on a successful response, posts refresh events and
 * closes the screen.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.base.BaseIndicatorAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeCertificates;
import info.belmeza.novice.bean.job.ResumeSkills;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.resume.FillCertificateFragment;
import info.belmeza.novice.fragment.resume.FillSkillFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FillSkillsCertificateActivity extends BaseCommonActivity {

    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    @Bind(R.id.singleTab_scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;

    /**
     * Two slots in ADDALL mode. In SKILL or CERTIFICATE mode it is replaced by a single title,
     * which matches the single page added in init.
     */
    String[] tabTitles = new String[2];
    String resumeId;
    FillSkillFragment fillSkillFragment;
    FillCertificateFragment fillCertificateFragment;
    ResumeSkills skills;
    ResumeCertificates certificates;

    /**
     * Pages in tab order; index i here must match indicator tab i so the two listeners in init
     * line up.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    /**
     * Mode from the Intent: ADDALL (0) shows both pages, while SKILL (1) and CERTIFICATE (2) each
     * show one page with its record; a missing extra reads as 0.
     */
    int type;
    public static final int ADDALL = 0;
    public static final int SKILL = 1;
    public static final int CERTIFICATE = 2;


    @Override
    protected String getTitleText() {
        return "技能/证书";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_skillscertificate;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Starts without a record; NEW_TASK lets callers pass a Context that is not an Activity, and
     * the extra keys match those read in initViewsAndEvents.
     */
    public static void start(Context context,String resumeId,int type) {
        Intent intent = new Intent(context, FillSkillsCertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Adds a skills record under "skills", which initViewsAndEvents reads back only when type is
     * SKILL.
     */
    public static void start(Context context,String resumeId,int type,ResumeSkills skills) {
        Intent intent = new Intent(context, FillSkillsCertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        intent.putExtra("skills",skills);
        context.startActivity(intent);
    }

    /**
     * Adds a certificate record under "certificates", which is read back only when type is
     * CERTIFICATE.
     */
    public static void start(Context context,String resumeId,int type,ResumeCertificates certificates) {
        Intent intent = new Intent(context, FillSkillsCertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        intent.putExtra("certificates",certificates);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Any value other than 0 or 1 falls into the else branch and gets the certificate title.
        type = getIntent().getIntExtra("type",0);
        if(type == ADDALL){
            tabTitles[0] = "技能评价";
            tabTitles[1] = "已获证书";
        }else if(type == SKILL){
            tabTitles = new String[]{"技能评价"};
        }else{
            tabTitles = new String[]{"已获证书"};
        }


        resumeId = getIntent().getStringExtra("resumeId");
        // There are at most two pages, so a limit of 2 keeps both alive and switching tabs in
        // ADDALL does not recreate the other fragment.
        fragmentViewPager.setOffscreenPageLimit(2);
        if(type == SKILL){
            skills = (ResumeSkills) getIntent().getSerializableExtra("skills");
            // The delete action exists only when one skill is being edited; a dialog confirms
            // before delSkill runs, and the negative choice does nothing.
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delSkill(skills.getSkiId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });
        }

        if(type == CERTIFICATE){
            // Certificate counterpart of the skill branch, deleting through delCertificate.
            certificates = (ResumeCertificates) getIntent().getSerializableExtra("certificates");
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delCertificate(certificates.getId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });
        }
        // init uses type, resumeId, skills and certificates, so it must run after they are read
        // above.
        init();
    }

    /**
     * Both fragments are always created: the kind being edited gets false and its record, and the
     * other gets true and null. fragmentList then takes only the ones type selects, so
     * CERTIFICATE, for example, adds just the certificate fragment, which becomes page 0.
     */
    private void init() {
        if(type == SKILL){
            fillSkillFragment = FillSkillFragment.newInstance(resumeId, false, skills);
        }else {
            fillSkillFragment = FillSkillFragment.newInstance(resumeId, true, null);
        }
        if(type == CERTIFICATE){
            fillCertificateFragment = FillCertificateFragment.newInstance(resumeId, false, certificates);
        }else {
            fillCertificateFragment = FillCertificateFragment.newInstance(resumeId, true, null);
        }

        if(type == ADDALL){
            fragmentList.add(fillSkillFragment);
            fragmentList.add(fillCertificateFragment);
        }else if(type == SKILL){
            fragmentList.add(fillSkillFragment);
        }else if(type == CERTIFICATE){
            fragmentList.add(fillCertificateFragment);
        }

        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        // Keeps the indicator on the page the user swiped to; the indicator listener below does
        // the reverse for taps.
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollIndicatorView.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                fragmentViewPager.setCurrentItem(select);

            }
        });

        set(scrollIndicatorView, tabTitles);
    }

    /**
     * Sets the title adapter, then gives selected tabs text_25 and the others #666666 at the same
     * size 14, so selection shows by colour alone. A #666666 ColorBar of 5, with its width from
     * DisplayUtils.dip2px(…, 30), is the scroll bar, and item 0 is selected to match the pager's
     * first page.
     */
    private void set(Indicator indicator, String[] data) {
        indicator.setAdapter(new BaseIndicatorAdapter(mContext, data));
        int selectColor = getResources().getColor(R.color.text_25);
        int unSelectColor = Color.parseColor("#666666");
        float unSelectSize = 14;
        float selectSize = 14;
        ColorBar colorBar = new ColorBar(getApplicationContext(), Color.parseColor("#666666"), 5);
        colorBar.setWidth(DisplayUtils.dip2px(getApplicationContext(), 30));
        indicator.setScrollBar(colorBar);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize));
        indicator.setCurrentItem(0, true);
    }

    /**
     * Sends the skill deletion. onSuccess runs only when isSuccess is true; a false response
     * leaves the screen open with no message, and an error shows the generic error string after
     * super.onError.
     */
    private void delSkill(String id){
        RetrofitClient.getApiForPublic()
                .delresskiObservable(id)
                .compose(SchedulersUtil. <BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.isSuccess()){
                            onSuccess();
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
     * Same handling as delSkill, for certificate deletion by ID.
     */
    private void delCertificate(String id){
        RetrofitClient.getApiForPublic()
                .deleteCertificateObservable(id)
                .compose(SchedulersUtil. <BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.isSuccess()){
                            onSuccess();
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
     * Broadcasts four EventBus events for listeners to refresh, finishes the activity held in
     * mContext, then shows a deletion-succeeded toast.
     */
    private void onSuccess(){
        EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));
        ((BaseCommonActivity) mContext).finish();
        ToastUtil.show("删除成功");
    }
}
