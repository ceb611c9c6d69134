package info.belmeza.novice.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * The pager adapter of the indicator screens: one tab per name (a plain text tab), one page per
 * tab from getFragmentForPage().
 */
public abstract class BaseIndicatorViewpagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    protected Context mContext;
    protected List<String> names;

    public BaseIndicatorViewpagerAdapter(FragmentManager fragmentManager, Context mContext, List<String> names) {
        super(fragmentManager);
        this.mContext = mContext;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        return IndicatorTabs.textTab(mContext, convertView, names.get(position));
    }

    /**
     * A page with nothing on it; the screens give their own pages.
     */
    @Override
    public Fragment getFragmentForPage(int position) {
        return new Fragment();
    }
}
