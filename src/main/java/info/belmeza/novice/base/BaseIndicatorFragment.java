/*
 * Fragment counterpart of the tabbed pager screen. It styles a scrolling indicator, links it to a
 * ViewPager through IndicatorViewPager, and takes the adapter, off-screen limit and underline
 * width from subclasses. Page selections are not forwarded to any hook. requestData, onFailure and
 * onSuccess switch the loading and error views over rootRl, and the error view retries with
 * requestData(true).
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
import info.belmeza.novice.fragment.BaseCommonFragment;

public abstract class BaseIndicatorFragment extends BaseCommonFragment {

    @Bind(R.id.moretab_indicator)
    protected ScrollIndicatorView moretabIndicator;
    @Bind(R.id.moretab_viewPager)
    protected ViewPager moretabViewPager;
    protected IndicatorViewPager indicatorViewPager;
    @Bind(R.id.root)
    protected RelativeLayout rootRl;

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
        // The selected tab text gets the first color and unselected tabs get the second.
        moretabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff353535, 0xff999999));
        // The underline is 5 thick. Its width comes from getColorBarWidth.
        ColorBar colorBar = new ColorBar(mContext, 0xff353535, 5);
        colorBar.setWidth(getColorBarWidth());
        moretabIndicator.setScrollBar(colorBar);
        moretabViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        indicatorViewPager = new IndicatorViewPager(moretabIndicator, moretabViewPager);
        // A null adapter leaves the pager empty.
        if (getAdapter() != null) {
            indicatorViewPager.setAdapter(getAdapter());
        }
    }

    /**
     * Shows the loading view only when isDelayed is true. No data is fetched here.
     */
    protected void requestData(boolean isDelayed) {
        if (isDelayed) {
            toggleShowLoading(true);
        }
    }

    /**
     * When isDelayed is true, an error view with a retry click is shown. Otherwise only the
     * loading view is hidden.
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

    protected abstract BaseIndicatorViewpagerAdapter getAdapter();

    protected abstract int getOffscreenPageLimit();

    protected abstract int getColorBarWidth();
}
