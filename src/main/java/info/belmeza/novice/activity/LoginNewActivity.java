/*
 * Shows the login-choice screen, with three tappable layouts. Each layout records a statistics
 * event and then opens a login screen: user login in teacher mode, user login in student mode, or
 * company login. The screen uses its own layout, an empty title and no loading target view.
 * initViewsAndEvents dereferences the three bound layouts, so they must be bound before it runs.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;

public class LoginNewActivity extends BaseCommonActivity {

    @Bind(R.id.teacher_layout)
    RelativeLayout teacherLayout;
    @Bind(R.id.student_layout)
    RelativeLayout studentLayout;
    @Bind(R.id.company_login_layout)
    RelativeLayout companyLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an activity. setFlags
     * replaces any flags already on the intent.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, LoginNewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_login_teacher");
                // true selects teacher mode, which LoginUserActivity reads back from its
                // "isTeacher" extra.
                LoginUserActivity.start(mContext, true);
            }
        });

        studentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_login_student");
                // false selects student mode in the same user login screen.
                LoginUserActivity.start(mContext, false);
            }
        });

        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_login_company");
                LoginCompanyActivity.start(mContext);
            }
        });

    }
}
