/*
 * Runs the school-experience form screen, which shows a position page, an honor page or both in a
 * ViewPager, chosen by the integer type extra. A static start overload puts the resume ID, the
 * type and optionally an existing record into the Intent. initViewsAndEvents reads these back,
 * sets the tab titles and, when one record is being edited, a delete action; init then builds the
 * fragments, pager and tab indicator and keeps pager and indicator in step both ways. A confirmed
 * delete calls the API and, on a successful response, posts refresh events and closes the screen,
 * while both back routes ask for confirmation first.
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
import info.belmeza.novice.bean.job.ResumeShcoolHonors;
import info.belmeza.novice.bean.job.ResumeShcoolPositions;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.resume.FillSchoolHonorFragment;
import info.belmeza.novice.fragment.resume.FillSchoolPositionFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FillSchoolExperienceActivity extends BaseCommonActivity {

    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    @Bind(R.id.singleTab_scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;

    /**
     * Always two slots. In JOB or HONORS mode only index 0 is filled, and init shows only that
     * title, which matches the single page it adds.
     */
    String[] tabTitles = new String[2];
    String resumeId;
    FillSchoolPositionFragment fillSchoolPositionFragment;
    FillSchoolHonorFragment fillSchoolHonorFragment;
    ResumeShcoolPositions shcoolPositions;
    ResumeShcoolHonors shcoolHonors;


    /**
     * Mode read from the Intent: ADDALL (0) shows both pages, while JOB (1) and HONORS (2) each
     * show one page holding its record; a missing extra reads as 0.
     */
    int type;
    public static final int ADDALL = 0;
    public static final int JOB = 1;
    public static final int HONORS = 2;

    /**
     * Pages handed to the pager adapter in tab order, so the index of each fragment here is also
     * its indicator tab index.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "校园经历";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_school;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Starts the screen without a record extra; FLAG_ACTIVITY_NEW_TASK allows starting from a
     * Context that is not an Activity. The keys "resumeId" and "type" must match those read in
     * initViewsAndEvents.
     */
    public static void start(Context context,String resumeId,int type) {
        Intent intent = new Intent(context, FillSchoolExperienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Also passes an existing position record under "shcoolPositions", which initViewsAndEvents
     * reads back with getSerializableExtra only when type is JOB.
     */
    public static void start(Context context,String resumeId,int type,ResumeShcoolPositions shcoolPositions) {
        Intent intent = new Intent(context, FillSchoolExperienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        intent.putExtra("shcoolPositions",shcoolPositions);
        context.startActivity(intent);
    }

    /**
     * Passes an honor record under "shcoolHonors", which is read back only when type is HONORS.
     */
    public static void start(Context context,String resumeId,int type,ResumeShcoolHonors shcoolHonors) {
        Intent intent = new Intent(context, FillSchoolExperienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId",resumeId);
        intent.putExtra("type",type);
        intent.putExtra("shcoolHonors",shcoolHonors);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // A caller that omits type gets 0, so ADDALL with both titles; any value other than 0 or 1
        // falls into the else branch and gets the honor title.
        type = getIntent().getIntExtra("type",0);
        if(type == ADDALL){
            tabTitles[0] = "在校职务";
            tabTitles[1] = "在校荣誉";
        }else if(type == JOB){
            tabTitles[0] = "在校职务";
        }else{
            tabTitles[0] = "在校荣誉";
        }

        resumeId = getIntent().getStringExtra("resumeId");
        // There are at most two pages, so a limit of 2 keeps both alive and switching tabs in
        // ADDALL does not recreate the other fragment.
        fragmentViewPager.setOffscreenPageLimit(2);

        if (type == JOB) {
            // The record is needed only in JOB mode, where it seeds the position fragment and
            // supplies the ID for deletion.
            shcoolPositions = (ResumeShcoolPositions) getIntent().getSerializableExtra("shcoolPositions");
            // The right-hand delete action is set only when one existing record is being edited;
            // the request runs only after the user confirms in the dialog, and the negative choice
            // does nothing.
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delShcoolPositions(shcoolPositions.getId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });
        }

        if (type == HONORS) {
            shcoolHonors = (ResumeShcoolHonors) getIntent().getSerializableExtra("shcoolHonors");
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delSchoolHonor(shcoolHonors.getId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });
        }

        // init reads type, resumeId and the record fields set above, so it has to run last.
        init();
    }

    /**
     * Both fragments are always created: the kind being edited gets false plus its record, and the
     * other gets true and null. Only the fragments chosen by type go into fragmentList, so HONORS,
     * for example, adds just the honor fragment, which becomes page 0; a type outside 0 to 2 adds
     * none.
     */
    private void init() {
        if(type == JOB){
            fillSchoolPositionFragment = FillSchoolPositionFragment.newInstance(resumeId, false, shcoolPositions);
        }else {
            fillSchoolPositionFragment = FillSchoolPositionFragment.newInstance(resumeId, true, null);
        }

        if(type == HONORS){
            fillSchoolHonorFragment = FillSchoolHonorFragment.newInstance(resumeId, false, shcoolHonors);
        }else {
            fillSchoolHonorFragment = FillSchoolHonorFragment.newInstance(resumeId, true, null);
        }

        if(type == ADDALL){
            fragmentList.add(fillSchoolPositionFragment);
            fragmentList.add(fillSchoolHonorFragment);
        }else if(type == JOB){
            fragmentList.add(fillSchoolPositionFragment);
        }else if(type == HONORS){
            fragmentList.add(fillSchoolHonorFragment);
        }

        // Page 0 is the position page in ADDALL and JOB, and the honor page in HONORS.
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        // Pager swipes move the indicator and indicator taps move the pager, so the two stay on
        // the same index.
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
        // The layout's back view and the system back key both go through showDialog, so leaving by
        // either route asks first.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        scrollIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                fragmentViewPager.setCurrentItem(select);

            }
        });

        set(scrollIndicatorView, type == ADDALL ? tabTitles : new String[]{tabTitles[0]});
    }

    /**
     * Attaches the title adapter, then styles the tabs: selected text uses text_25 and unselected
     * text #666666, both at size 14, so only the colour changes. A #666666 ColorBar of 5, with its
     * width from DisplayUtils.dip2px(…, 30), serves as the scroll bar, and item 0 is selected to
     * match the pager's first page.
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
     * Deletes the position with this ID. Only a response whose isSuccess is true reaches
     * onSuccess; a false one changes nothing on screen, and an error shows the generic error
     * string after super.onError.
     */
    private void delShcoolPositions(String id){
        RetrofitClient.getApiForPublic()
                .deleteSchoolPositionObservable(id)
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
     * Same flow as delShcoolPositions, for an honor ID.
     */
    private void delSchoolHonor(String id){
        RetrofitClient.getApiForPublic()
                .deleteSchoolHonorObservable(id)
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
     * Posts four EventBus events so listening screens can refresh, then finishes the activity held
     * in mContext and shows a deletion-succeeded toast.
     */
    private void onSuccess(){
        EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));
        ((BaseCommonActivity) mContext).finish();
        ToastUtil.show("删除成功");
    }
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Only the positive choice finishes the activity; the negative one leaves the screen open.
     */
    private void showDialog() {
        showAlertDialog("尚未保存，确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }
}
