/*
 * Shows a job seeker's profile as a two-tab pager with profile data and an activity feed. It uses
 * the same base pager as the consultant screen but has no share action. The start method opens it
 * with the user code stored under the key teacherCode.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.content.Context;
import android.content.Intent;

import com.belmeza.novice.commonbase.adapter.FragmentPagerItemAdapter;

import info.belmeza.novice.business.userinfo.fragment.UserIndexDynamicFragment;
import info.belmeza.novice.business.userinfo.fragment.UserInfoFragment;

public class JobSeekerPagerActivity extends PersonalPagerActivity {

    @Override
    protected FragmentPagerItemAdapter getAdapter() {
        return new FragmentPagerItemAdapter.Builder(this, getSupportFragmentManager())
                .add("资料", UserInfoFragment.newInstance())
                .add("动态", UserIndexDynamicFragment.newInstance(mUserCode))
                .build();
    }

    /**
     * Sharing does nothing for job seekers.
     */
    @Override
    protected void share() {

    }

    @Override
    protected int getOffscreenPageLimit() {
        // Matches the two tabs built in getAdapter.
        return 2;
    }

    public static void start(Context context, String teacherCode) {
        Intent intent = new Intent(context, JobSeekerPagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teacherCode", teacherCode);
        context.startActivity(intent);
    }
}
