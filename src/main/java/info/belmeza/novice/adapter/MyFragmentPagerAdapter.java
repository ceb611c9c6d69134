/*
 * Backs a ViewPager with a caller-supplied list of lazy-loading fragments, returning the stored
 * instance at each position instead of creating new ones.
 */
package info.belmeza.novice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import info.belmeza.novice.fragment.BaseLazyFragment;

import java.util.ArrayList;

/**
 * One pager page per fragment of the list, in its order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseLazyFragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
