/*
 * Settings menu screen. After the base class inflates activity_menu and binds the views,
 * initViewsAndEvents shows the app version and shows the logout row only when the user is logged
 * in. It then hides the environment row and attaches a click handler to each row. The rows open
 * static web pages, the personal-info or feedback screen (or the login screen first when logged
 * out), an upgrade check, or a logout confirmation. quit clears the login state and cache, then
 * either broadcasts refresh events or returns to the welcome screen, and finishes.
 */
package info.belmeza.novice.activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.xiaomai.environmentswitcher.EnvironmentSwitchActivity;
import com.xiaomai.environmentswitcher.EnvironmentSwitcher;
import com.xiaomai.environmentswitcher.bean.EnvironmentBean;
import com.xiaomai.environmentswitcher.bean.ModuleBean;
import com.xiaomai.environmentswitcher.listener.OnEnvironmentChangeListener;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.AppUpdateHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.SystemUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuAcitivity extends BaseCommonActivity {

    @Bind(R.id.versions)
    TextView versionsTv;

    @Bind(R.id.contact)
    RelativeLayout contactRl;

    @Bind(R.id.manage)
    RelativeLayout idRl;

    @Bind(R.id.about)
    RelativeLayout aboutRl;

    @Bind(R.id.question)
    RelativeLayout questionRl;

    @Bind(R.id.feedback)
    RelativeLayout feedbackRl;

    @Bind(R.id.updata)
    RelativeLayout updataRl;

    @Bind(R.id.environment)
    RelativeLayout environmentRl;

    @Bind(R.id.logout)
    RelativeLayout logoutRl;

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_menu;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MenuAcitivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        // Prefixes the version name with v; for example, a version name of 2.1 is shown as v2.1.
        versionsTv.setText("v" + SystemUtil.getVersionName(mContext));
        // INVISIBLE rather than GONE keeps the logout row's space in the layout when the user is
        // logged out.
        if (MyApplication.getApp().isLogin()) {
            logoutRl.setVisibility(View.VISIBLE);
        } else {
            logoutRl.setVisibility(View.INVISIBLE);
        }
        // The environment row is hidden at start, and nothing in this class makes it visible
        // again.
        environmentRl.setVisibility(View.GONE);
        setListener();
    }

    /**
     * Login state is checked inside each handler when the row is clicked, not when the handler is
     * attached, so a login made after this screen opened is seen.
     */
    private void setListener() {
        idRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen instead of the profile screen.
                if (MyApplication.getApp().isLogin()) {
                    startActivity(new Intent(mContext, PersonalInfoActivity.class));
                } else {
                    LoginNewActivity.start(mContext);
                }
            }
        });

        aboutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(MenuAcitivity.this, "关于我们", Urls.StaticHtml.ABOUT_US, false);
            }
        });

        questionRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(MenuAcitivity.this, "常见问题", Urls.StaticHtml.HELP, false);
            }
        });


        feedbackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback row is gated on login the same way as the profile row.
                if (MyApplication.getApp().isLogin()) {
                    startActivity(new Intent(MenuAcitivity.this, FeedbackActivity.class));
                } else {
                    LoginNewActivity.start(mContext);
                }

            }
        });

        updataRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateHelper.getInstance().checkUpgrade(true, false);
            }
        });

        logoutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout happens only through the positive button; choosing cancel runs the empty
                // handler and changes nothing.
                showAlertDialog("退出登录", "确定退出吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        quit();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        });

        contactRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "联系我们", Urls.StaticHtml.CONTACT, false);
            }
        });

        environmentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnvironmentSwitchActivity.launch(mContext);

            }
        });
    }

    private void environmentSwitcher() {
        EnvironmentSwitcher.addOnEnvironmentChangeListener(new OnEnvironmentChangeListener() {
            @Override
            public void onEnvironmentChanged(ModuleBean module, EnvironmentBean oldEnv, EnvironmentBean newEnv) {

                //切换环境并且退出应用

                if (MyApplication.getApp().isLogin()) {
                    quit();
                }

                ToastUtil.show("清空数据并重启app");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

                        for (int i = 0; i < processes.size(); i++) {
                            if (processes.get(i).pid != android.os.Process.myPid()) {
                                android.os.Process.killProcess(processes.get(i).pid);
                            }
                        }
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                getBaseContext().getPackageName());
                        PendingIntent restartIntent = PendingIntent.getActivity(
                                getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_ONE_SHOT);
                        //退出程序
                        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC,
                                System.currentTimeMillis() + 50,
                                restartIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }, 1000);
            }
        });

    }

    /**
     * The login flag is cleared before any refresh event is sent, so screens that react to those
     * events already see the logged-out state. Both branches clear the cache; they differ in what
     * happens next.
     */
    private void quit() {
        L.d("foo....");
        MyApplication.getApp().setIsLogin(false);
        // Without a company code, the open screens stay in place and are told to refresh. Four
        // refresh events go through sendEvent, and the main job refresh is posted directly on the
        // default EventBus.
        if (!MyApplication.getApp().isCompanyCode()) {
            MyApplication.getApp().clearCache();
            sendEvent(EventCenter.REFRESH_HOME_PAGE);
            sendEvent(EventCenter.REFRESH_ME);
            sendEvent(EventCenter.REFRESH_STUFF);
            sendEvent(EventCenter.REFRESH_CHAT_LIST);
            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_MAIN_JOB));
        } else {
            MyApplication.getApp().clearCache();
            BaseAppManager.getInstance().removeActivity(MainNewActivity.class);
            WelcomeActivity.start(mContext);
        }
        // Closes this menu in both branches.
        finish();
    }
}
