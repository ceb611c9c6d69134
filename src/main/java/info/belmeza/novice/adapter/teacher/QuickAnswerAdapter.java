package info.belmeza.novice.adapter.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the quick-answer question list. The list is the caller's and changes under it (pushed
 * questions are added, grabbed or withdrawn ones removed), so each fragment keeps its own page id
 * and a fragment no longer in the list is dropped on notifyDataSetChanged.
 */
public class QuickAnswerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public QuickAnswerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
