/*
 * Backs a tab indicator pager with a list of lazy fragments supplied by the caller. The base
 * adapter receives the tab names, and each page position is served by the fragment at the same
 * index of the list.
 */
package info.belmeza.novice.business.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.fragment.BaseLazyFragment;

import java.util.List;

/**
 * tab导航 的 adapter
 */
public class BaseLiveAdapter extends BaseIndicatorViewpagerAdapter {
	List<BaseLazyFragment> mFragmentList;

	public BaseLiveAdapter(FragmentManager fragmentManager, Context mContext,
			List<String> names, List<BaseLazyFragment> mFragmentList) {
		super(fragmentManager, mContext, names);
		this.mFragmentList = mFragmentList;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// Position indexes the list directly, so the list needs at least as many fragments as
		// there are pages. Otherwise get throws IndexOutOfBoundsException.
		return mFragmentList.get(position);
	}

}
