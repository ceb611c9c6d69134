/*
 * Shows a two-tab pager of career topic lists, newest and hottest, where each tab is a
 * CareerIndexFragment built with a sort code. The ask icon opens the question form and the follow
 * icon opens the user's career screen when logged in; otherwise both open login. On a first visit
 * a hint image fades in after one second and fades out about five seconds later. A preference flag
 * saved at fade-out stops the hint from showing again. Page-view analytics start in onResume and
 * end in onPause.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.fragment.career.CareerIndexFragment;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 *  生涯话题
 */
public class CareerIndexNewActivity extends BaseIndicatorActivity {

    /**
     * Sort codes passed to CareerIndexFragment.newInstance: the second tab gets HOT and the first
     * gets NEWS.
     */
    static final String HOT = "2";
    static final String NEWS = "1";

    @Bind(R.id.ask_iv) ImageView askIv;
    @Bind(R.id.hint) ImageView hintTv;// 提示
    @Bind(R.id.follow_icon) ImageView followIv;// 关注

    /**
     * SINGLE_TOP reuses an instance already at the top of the task instead of stacking another
     * one.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,CareerIndexNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_career;
    }

    @Override
    protected int getOffscreenPageLimit() {
        // With only two tabs, a limit of 2 keeps both pages alive while the user swipes between
        // them.
        return 2;
    }
    @Override
    protected int getColorBarWidth() {
        return 80;
    }

    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        // Tab order must match getFragmentForPage: position 0 is latest (NEWS) and position 1 is
        // hottest (HOT).
        List<String> list=new ArrayList<>();
        list.add("  最新  ");
        list.add("  最热  ");
        return new MyAdapter(getSupportFragmentManager(), mContext,list);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Replaces the indicator's scroll bar with a dark grey bar 9 high and 75 wide.
        ColorBar colorBar = new ColorBar(mContext, 0xFF333333, 9);
        colorBar.setWidth(75);
        moretabIndicator.setScrollBar(colorBar);// 设置滚动条
        // Posting a question needs a login; the "career_ask" event is logged only for logged-in
        // users.
        askIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getApp().isLogin()){
                    MyApplication.statisticsEvent(mContext,"career_ask");
                    CareerQuestionsActivity.start(mContext);
                }else{
                    LoginNewActivity.start(mContext);
                }
            }
        });
        // Starts hidden so the hint appears only through the fade-in's start callback, and stays
        // hidden on later visits.
        hintTv.setVisibility(View.INVISIBLE);
        // Shows the hint only while the flag has not been saved as true; showFadeOutAnimation
        // saves it.
        if(!Preferences.getBoolean("first_time_show_career_hint")){// 首次进入显示提示
            showFadeInAnimation();
        }

        followIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged on every click, before the login check, unlike the ask icon.
                MyApplication.statisticsEvent(mContext,"career_setting");
                if(!MyApplication.getApp().isLogin()){//未登录
                    LoginNewActivity.start(mContext);
                }else{
                    MyCareerActivity.start(mContext);
                }
            }
        });
    }

    /**
     * Waits 1000 ms and then fades the hint in over 1000 ms; the end callback chains the fade-out.
     * The isFinishing check skips the animation if the screen is closing during the delay.
     */
    private void showFadeInAnimation(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    YoYo.with(Techniques.FadeIn)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    hintTv.setVisibility(View.VISIBLE);
                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    showFadeOutAnimation();
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .duration(1000)
                            .playOn(hintTv);
                }
            }
        },1000);
    }

    /**
     * Waits 5000 ms after the fade-in ends, saves the flag, and fades out over 1000 ms. Timeline:
     * the hint appears at 1 s and is full at 2 s; the fade-out starts at 7 s and the hint is gone
     * at 8 s. If the screen finishes before 7 s, the flag is not saved and the hint shows again
     * next launch.
     */
    private void showFadeOutAnimation(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    Preferences.saveBoolean("first_time_show_career_hint",true);
                    YoYo.with(Techniques.FadeOut)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // unbind sets hintTv to null, so the end callback checks the
                                    // field before hiding it.
                                    if(hintTv!=null){
                                        hintTv.setVisibility(View.INVISIBLE);
                                    }
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .duration(1000)
                            .playOn(hintTv);
                }
            }
        },5000);
    }

    /**
     * Builds one fresh CareerIndexFragment per page position, using the screen's sort codes.
     */
    private class MyAdapter extends BaseIndicatorViewpagerAdapter {

        MyAdapter(FragmentManager fm, Context context, List<String> tabNames) {
            super(fm, context,tabNames);
        }
        @Override
        public Fragment getFragmentForPage(int position) {
            // Any position other than 1 gets NEWS, so position 0 shows the latest list.
            CareerIndexFragment fragment= CareerIndexFragment.newInstance(NEWS);
            if(position==1){
                fragment=CareerIndexFragment.newInstance(HOT);
            }
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        // Starts the page session named "career"; onPause ends it under the same name.
        MobclickAgent.onPageStart("career");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("career");
        super.onPause();
    }
}
