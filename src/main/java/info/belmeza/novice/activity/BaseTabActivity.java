/*
 * Builds a tab strip with no ViewPager behind it. Subclasses supply the tab labels, the indicator
 * line color and a click handler. Setup copies the labels into catelogList, pads the strip by tab
 * count and gives a CommonNavigator to the bound indicator. Because no pager drives it, selection
 * is set by hand: onPageSelected followed by notifyDataSetChanged, both on a title click and
 * through setIndicatorIndex.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @说明 用于tab 指示器逻辑，无viewpager
 */

public abstract class BaseTabActivity extends BaseCommonActivity {

    /**
     * Kept as a field so that later selection changes can redraw it.
     */
    protected CommonNavigator commonNavigator;
    /**
     * The adapter's data; getCount and getTitleView read it by position.
     */
    protected ArrayList<String> catelogList = new ArrayList<>();
    @Bind(R.id.tabs)
    protected MagicIndicator indicator;


    @Override
    protected void initViewsAndEvents() {
        String[] tabTexts = makeTabText();
        // A null array or fewer than two labels stops setup with an exception before any view is
        // touched.
        if (tabTexts == null || tabTexts.length < 2) {
            throw new IllegalArgumentException("makeTabText() must return at lease 2 String");
        }
        for (int i = 0;i<tabTexts.length;i++){
            catelogList.add(tabTexts[i]);
        }
        
        setPadding(tabTexts.length); //设置padding

        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode lets the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return catelogList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(catelogList.get(i));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8f8f8f"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#353535"));
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator is moved and the navigator redrawn before the subclass
                        // handler runs, so the new tab is already highlighted when onTabClick is
                        // called.
                        indicator.onPageSelected(i);
                        commonNavigator.notifyDataSetChanged();
                        onTabClick(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));

                // The line height is converted from 3dp, while the x offset of 50 is passed
                // unconverted.
                indicator.setLineHeight(DisplayUtils.dip2px(context, 3));
                indicator.setXOffset(50);
                List<String> colors = new ArrayList<>();
                // Only one color is supplied, so the line has the same color on every tab.
                colors.add(getColor());
                indicator.setColorList(colors);
                return indicator;
            }


        });
        indicator.setNavigator(commonNavigator);
        // The first tab starts selected.
        indicator.onPageSelected(0);
        commonNavigator.notifyDataSetChanged();

       
    }

    protected void setIndicatorIndex(int index){
        indicator.onPageSelected(index);
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Side padding shrinks as tabs are added: 2 tabs get 90dp, 3 get 70dp, 4 get 40dp and 5 or
     * more get none. For example, three tabs leave 70dp on each side of the strip.
     */
    private void setPadding(int len) {
        int padding = 0;
        if (len == 2) {
            padding = DisplayUtils.dip2px(mContext, 90);
        }
        if (len == 3) {
            padding = DisplayUtils.dip2px(mContext, 70);
        }
        if (len == 4) {
            padding = DisplayUtils.dip2px(mContext, 40);
        }
        indicator.setPadding(padding, 0, padding, 0);
    }


    /**
     * Must return at least two labels, or setup throws.
     */
    protected abstract String[] makeTabText();

    protected abstract String getColor();

    /**
     * Receives the zero-based index of the clicked label in the array from makeTabText.
     */
    protected abstract void onTabClick(int position);

}
