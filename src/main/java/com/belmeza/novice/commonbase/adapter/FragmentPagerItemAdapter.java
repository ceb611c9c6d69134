package com.belmeza.novice.commonbase.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over titled fragments, built in page order with {@link Builder}. The titles are
 * the page titles, so a TabLayout set up with the pager shows them as its tabs.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    private FragmentPagerItemAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * The context is taken for the callers' sake; the pages are created by the fragment manager.
     */
    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final List<String> mTitles = new ArrayList<>();
        private final List<Fragment> mFragments = new ArrayList<>();

        public Builder(Context context, FragmentManager fm) {
            mFragmentManager = fm;
        }

        public Builder add(String title, Fragment fragment) {
            mTitles.add(title);
            mFragments.add(fragment);
            return this;
        }

        public FragmentPagerItemAdapter build() {
            return new FragmentPagerItemAdapter(mFragmentManager, mTitles, mFragments);
        }
    }
}
