/*
 * Shows one teacher's comment list by placing a UserIndexCommentFragment in R.id.root. start()
 * puts the teacher code in the intent and the title in a static field. initViewsAndEvents reads
 * the code back and builds the fragment from it, and getTitleText returns the static title.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.business.userinfo.fragment.UserIndexCommentFragment;

/**
 * 文 件 名：info.belmeza.novice.activity.teacher
 * 类    名：CommentActivity
 */

public class CommentActivity extends BaseCommonActivity {

    private String techerCode;
    /**
     * Static, so it holds the title from the latest start() call and is shared by every instance
     * of the screen.
     */
    private static String titles;


    @Override
    protected String getTitleText() {
        return titles;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    public static void start(Context context, String title, String teacherCode) {
        Intent mIntent = new Intent(context, CommentActivity.class);
        // NEW_TASK lets start() launch from a context that is not an activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("teacherCode", teacherCode);
        context.startActivity(mIntent);
        titles = title;
    }

    @Override
    protected void initViewsAndEvents() {
        techerCode = getIntent().getStringExtra("teacherCode");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        UserIndexCommentFragment fragment = UserIndexCommentFragment.newInstance(techerCode);
        transaction.replace(R.id.root, fragment);
        transaction.commit();
    }

}
