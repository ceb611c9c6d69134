/*
 * Pages a prepared list of gift grids. Each page object is the grid itself, added to the pager
 * when it is instantiated and removed when it is destroyed.
 */
package info.belmeza.novice.live.real;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of the gift picker: one grid of gifts per page.
 */
public class GiftViewPagerAdapter extends PagerAdapter {
    /**
     * The caller's list is kept as it is and must hold one grid per page.
     */
    private final ArrayList<GridView> gridViews;

    public GiftViewPagerAdapter(Context context, ArrayList<GridView> gridViews) {
        // The context is not kept.
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = gridViews.get(position);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
