/*
 * Base screen that shows tabs above a ViewPager. initViewsAndEvents styles the scrolling
 * indicator, links it to the pager through IndicatorViewPager, and forwards page selections to
 * pageSelected. Subclasses supply the adapter, the off-screen page limit and the underline width.
 * requestData, onFailure and onSuccess switch the shared loading and error views, which cover the
 * root layout. The error view's retry calls requestData(true) again.
 */
package info.belmeza.novice.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;

public abstract class BaseIndicatorActivity extends BaseCommonActivity {

    @Bind(R.id.moretab_indicator)
    protected ScrollIndicatorView moretabIndicator;
    @Bind(R.id.moretab_viewPager)
    protected ViewPager moretabViewPager;
    protected IndicatorViewPager indicatorViewPager;
    @Bind(R.id.root)
    RelativeLayout rootRl;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_base_indicator;
    }

    @Override
    protected View getLoadingTargetView() {
        return rootRl;
    }

    @Override
    protected void initViewsAndEvents() {
        // The selected tab's text takes the first color and unselected tabs take the second.
        moretabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff353535, 0xff999999));
        // The underline has a fixed color and a thickness of 5. Its width comes from the subclass.
        ColorBar colorBar = new ColorBar(mContext, 0xff333333, 5);
        colorBar.setWidth(getColorBarWidth());
        moretabIndicator.setScrollBar(colorBar);
        moretabViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        indicatorViewPager = new IndicatorViewPager(moretabIndicator, moretabViewPager);
        // With a null adapter the pager stays empty. indicatorViewPager remains available to set
        // one later.
        if (getAdapter() != null) {
            indicatorViewPager.setAdapter(getAdapter());
        }
        moretabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection is forwarded. Scroll and state callbacks do nothing.
                pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hook that is empty by default. It receives the index of the newly selected page.
     */
    protected void pageSelected(int position) {

    }

    /**
     * Shows the loading view only when isDelayed is true. It fetches nothing itself.
     */
    protected void requestData(boolean isDelayed) {
        if (isDelayed) {
            toggleShowLoading(true);
        }
    }

    /**
     * When isDelayed is true, the content is replaced by an error view whose click retries with
     * requestData(true). When it is false, the loading view is simply hidden.
     */
    protected void onFailure(boolean isDelayed) {
        if (isDelayed) {
            toggleShowError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(true);
                }
            });
        } else {
            toggleShowLoading(false);
        }
    }

    protected void onSuccess() {
        toggleShowLoading(false);
    }

    /**
     * May return null. initViewsAndEvents reads it.
     */
    protected abstract BaseIndicatorViewpagerAdapter getAdapter();

    protected abstract int getOffscreenPageLimit();

    protected abstract int getColorBarWidth();
}
