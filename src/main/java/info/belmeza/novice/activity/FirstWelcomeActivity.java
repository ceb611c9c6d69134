/*
 * Shows a first-run pager of four full-screen images with a circle indicator, and leaves for the
 * main screen when the enter view is tapped. initViewsAndEvents scales each drawable into an
 * ImageView kept in a list, which the inner adapter serves by position. The activity listens to
 * page changes and forwards each to the indicator; on the last page it hides the indicator and
 * shows the enter view instead. The bound views must exist before initViewsAndEvents runs, and
 * back-key presses are swallowed.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import info.belmeza.novice.R;
import info.belmeza.novice.util.BitmapUtil;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;

import magicindicator.MagicIndicator;
import magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * 第一次进入app的欢迎页
 */
public class FirstWelcomeActivity extends BaseCommonActivity implements ViewPager.OnPageChangeListener{
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    MagicIndicator indicator;
    @Bind(R.id.enter)
    TextView enterTv;
    private final int SCROLL_TO_NEXT =0;
    private final long SCROLL_INTERVAL = 2000;
    private int[] ids={R.drawable.welcome1,R.drawable.welcome2,R.drawable.welcome3,R.drawable.welcome4};
    /**
     * Index of the final page, derived from the image count: with four drawables this is 3, the
     * page that reveals the enter view.
     */
    private final int LAST_INDEX = ids.length-1;
    /**
     * Filled once in initViewsAndEvents, in the same order as ids; the adapter indexes into it
     * directly, so its size is the page count.
     */
    private ArrayList<ImageView> views = new ArrayList<>(ids.length);
    private int currentPosition;

    public static void start(Context mContext){
        Intent intent = new Intent(mContext,FirstWelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_first_welcome;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //展示四张图片
        for (int i=0;i<ids.length;i++){
            ImageView imageView = new ImageView(this);
            // Each drawable is decoded and resized to the screen's width and height; FIT_XY below
            // then stretches it to fill the page exactly.
            imageView.setImageBitmap(com.netease.nim.uikit.common.media.picker.util.BitmapUtil.resizeBitmap(BitmapUtil.decodeBitmap(this,ids[i]), DisplayUtils.getScreenWidth(this),DisplayUtils.getScreenHeight(this)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        viewPager.setAdapter(new MyViewPager());
        // The activity itself is the page listener, so every scroll event reaches the indicator
        // through the three callbacks below.
        viewPager.addOnPageChangeListener(this);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One circle per image, so the dot count tracks ids if images are added or removed.
        circleNavigator.setCircleCount(ids.length);
        circleNavigator.setCircleColor(Color.parseColor("#353535"));
        indicator.setNavigator(circleNavigator);
    }

    @OnClick(R.id.enter)
    public void goMainActivity(){
        MainNewActivity.start(mContext,true);
        finish();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
        currentPosition = position;
        // Only the last page offers the enter view; e.g. selecting page 3 of 0–3 shows it, and
        // swiping back to page 2 hides it again and restores the dots.
        if (position==LAST_INDEX){
            indicator.setVisibility(View.INVISIBLE);
            enterTv.setVisibility(View.VISIBLE);
        }else {
            indicator.setVisibility(View.VISIBLE);
            enterTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    /**
     * Serves the prebuilt ImageViews rather than creating pages; each page key is the view itself.
     */
    private class MyViewPager extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view by position; it stays in views so it can be re-added when
            // the page returns.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view as the page key, which is why isViewFromObject below can compare by
            // identity.
            container.addView(views.get(position),0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back on key-down, so back cannot close the welcome screen; leaving goes through
        // the enter view.
        if((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
