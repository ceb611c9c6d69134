/*
 * Shows a consultant's profile as a four-tab pager and lets the viewer share it. The three
 * overrides give PersonalPagerActivity the tab set, the number of off-screen pages and the share
 * action, while the inherited mUserCode and mMyInfoData supply the identity and profile data. The
 * static start method opens the screen and stores the target's code in the intent under the key
 * teacherCode.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.config.ShareConfig;

import com.belmeza.novice.commonbase.adapter.FragmentPagerItemAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.SharePictureActivity;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.business.userinfo.fragment.UserIndexCommentFragment;
import info.belmeza.novice.business.userinfo.fragment.UserIndexDynamicFragment;
import info.belmeza.novice.business.userinfo.fragment.UserInfoFragment;
import info.belmeza.novice.business.userinfo.fragment.UserInterActiveFragment;

public class ConsultantPagerActivity extends PersonalPagerActivity {

    @Override
    protected FragmentPagerItemAdapter getAdapter() {
        // The profile-data tab is built without a user code; the other three tabs each receive
        // mUserCode.
        return new FragmentPagerItemAdapter.Builder(this, getSupportFragmentManager())
                .add("资料", UserInfoFragment.newInstance())
                .add("互动", UserInterActiveFragment.newInstance(mUserCode))
                .add("动态", UserIndexDynamicFragment.newInstance(mUserCode))
                .add("评论", UserIndexCommentFragment.newInstance(mUserCode))
                .build();
    }

    @Override
    protected void share() {
        shareConsultant();
    }

    @Override
    protected int getOffscreenPageLimit() {
        // Matches the four tabs added in getAdapter.
        return 4;
    }

    private void shareConsultant() {
        MyInfoData entity = mMyInfoData;
        // Falls back to the plain name when the consultant name is null or empty. For example,
        // conName "" and name "A", with company "B" and job title "C", give the share title "A-B |
        // C".
        String title = TextUtils.isEmpty(entity.getConName()) ? entity.getName() : entity.getConName();
        // The consultant URL serves as the link, site name, site URL and title link. The extra
        // button with the sharepicture image opens SharePictureActivity for the same user code
        // instead of sharing directly.
        new ShareConfig.Builder(ConsultantPagerActivity.this)
                .setTheme(OnekeyShareTheme.CLASSIC)
                .setImageUrl(entity.getPhoto())
                .setTitle(title + "-" + entity.getLastCompany() + " | " + entity.getLastTitle())
                .setText(entity.getDescription())
                .setUrl(entity.getConsultantUrl())
                .setSite(entity.getConsultantUrl())
                .setSiteUrl(entity.getConsultantUrl())
                .setTitleUrl(entity.getConsultantUrl())
                .setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.sharepicture), "生成图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePictureActivity.start(mContext, mUserCode);
                    }
                })
                .show();
    }

    public static void start(Context context, String teacherCode) {
        Intent intent = new Intent(context, ConsultantPagerActivity.class);
        // NEW_TASK allows starting from a non-activity context. SINGLE_TOP sends the intent to an
        // instance already at the top of the task rather than stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teacherCode", teacherCode);
        context.startActivity(intent);
    }
}
