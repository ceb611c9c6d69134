/*
 * getView() builds each tab with IndicatorTabs.textTab(), passing in the recycled view so it can
 * be reused. A null name array gives no tabs.
 */
package info.belmeza.novice.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.Indicator;

/**
 * Tabs without a pager: one plain text tab per name.
 */
public class BaseIndicatorAdapter extends Indicator.IndicatorAdapter {

    private Context mContext;
    private String[] names;

    public BaseIndicatorAdapter(Context mContext, String[] names) {
        this.mContext = mContext;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return IndicatorTabs.textTab(mContext, convertView, names[position]);
    }
}
