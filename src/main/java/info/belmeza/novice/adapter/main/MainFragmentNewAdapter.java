/*
 * Pager adapter for the main tabs whose whole set of fragments can be swapped. setFragment() only
 * replaces the list, and the caller then calls notifyDataSetChanged(). getItemPosition() returns
 * POSITION_NONE for fragments no longer in the list, so the pager drops them.
 */
package info.belmeza.novice.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import info.belmeza.novice.fragment.BaseCommonFragment;

import java.util.List;

/**
 * 主界面各 tab 的 fragment
 */
public class MainFragmentNewAdapter extends FragmentPagerAdapter {
    private List<BaseCommonFragment> fragments;

    public MainFragmentNewAdapter(FragmentManager fm, List<BaseCommonFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 学生与企业的 tab 不同, 换一组 fragment 后再 notifyDataSetChanged
     */
    public void setFragment(List<BaseCommonFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * FragmentPagerAdapter builds its fragment tag from this id, so a new fragment at the same
     * position gets a new tag instead of being matched to the fragment the manager already holds.
     */
    @Override
    public long getItemId(int position) {
        // 换了一组 fragment 时不复用同位置的旧 fragment
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a list switch, for example, an old tab's fragment gives index -1 and is removed,
        // while a fragment present in both lists keeps its new index.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
