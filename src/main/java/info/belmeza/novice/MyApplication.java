/*
 * Application subclass that initializes the app's SDKs in onCreate. These cover image loading,
 * streaming, sharing, push, page states, logging, IM, crash reporting, refresh layout defaults,
 * analytics and screen adaptation. It keeps a static self-reference for getApp, along with session
 * flags for login and first entry. logout posts an event, clears the activity stack and calls
 * clearCache, which wipes local databases, the cache, stored preferences and the IM session. It
 * then removes share-platform authorizations and stops push. Role checks read preferences: company
 * status from user_phone and teacher status from user_teacher_aut.
 */
package info.belmeza.novice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.hss01248.pagestate.PageManager;
import com.meituan.android.walle.WalleChannelReader;
import com.mob.MobSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.simple.spiderman.CrashModel;
import com.simple.spiderman.SpiderMan;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.crash.CustomCrash;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.db.dao.JobResumeDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.im.ImManager;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.AppUpdateHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClassicsHeaderView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Only statisticsEvent reads this flag. While it stays false, every event is sent to
     * analytics.
     */
    public static boolean IS_DEBUG = false;

    /**
     * Assigned at the start of onCreate; getApp returns null until then.
     */
    private static MyApplication mInstance;
    /**
     * Public flag that logout resets to true.
     */
    public boolean isFirstEnter = true;
    private String currentCity = null;
    /**
     * Cleared by logout. isTeacherCode and isTeacherChecking require it to be true.
     */
    private boolean isLogin;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, in attachBaseContext, before any class from a secondary
        // dex file is loaded.
        MultiDex.install(base);
        // Installs the hot-patch framework before onCreate, so later initialization already runs
        // with it in place.
        Beta.installTinker();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean is_login) {
        this.isLogin = is_login;
    }


    public String getCurrentCity() {
        return currentCity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so any initializer below that calls getApp receives this instance.
        mInstance = this;

        initImageLoader(getApplicationContext());

        // 七牛小视频sdk初始化
        StreamingEnv.init(this);

        AppUpdateHelper.getInstance().init();

        /** librarys for shareSDK begin  */
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        MobSDK.init(getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // 极光推送
        JPushInterface.setDebugMode(false);// setDebugMode 必须在 init 之前调用，否则无效。
        JPushInterface.init(getApplicationContext());
        /** librarys for shareSDK end **/

        /**
         *  自定义内部logo和副文字提示
         */
        PageManager.initInApp(this, R.layout.app_no_more_view, R.layout.pager_loading,
                R.layout.message);

        // Logger output omits thread info, offsets the printed call stack by 2 frames and uses the
        // top-level tag http_info.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodOffset(2)
                .tag("http_info")   // 顶层Tag
                .build();

        // Registering the adapter is what makes Logger calls print to logcat.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        ImManager imManager = new ImManager(this);
        imManager.initIm();


        // 初始化全局化未捕获的异常
        CustomCrash customCrash = CustomCrash.getInstance();
        customCrash.setCustomCrashInfo(this);
        // Each crash caught by SpiderMan is forwarded to both Umeng and Bugly as a reported
        // exception.
        SpiderMan.init(this).setOnCrashListener(new SpiderMan.OnCrashListener() {
            @Override
            public void onCrash(Thread t, Throwable e, CrashModel model) {
                MobclickAgent.reportError(MyApplication.this, e);
                CrashReport.postCatchedException(e);
            }
        });

        // 设置全局的刷新布局默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Defaults for every SmartRefreshLayout: load more automatically at the bottom,
                // even when content is shorter than the view. Drag overscroll is disabled but
                // bounce is kept, and content scrolls after a refresh completes.
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
            }
        });

        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Every refresh layout gets its own new ClassicsHeaderView.
                return new ClassicsHeaderView(context);
            }
        });

        // 设置空的 VmPolicy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Runs after the SDKs are set up and before analytics starts.
        closeAndroidPDialog();

        // 友盟添加渠道统计
        String channel = WalleChannelReader.getChannel(this);
        // The channel is passed to Umeng with the app key from XiaobaiHelper, so statistics are
        // split per channel.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, XiaobaiHelper.UMENGAPPKEY, channel, MobclickAgent.EScenarioType.E_UM_NORMAL, true);
        MobclickAgent.startWithConfigure(config);

        initAutoSize();
    }

    /**
     * AutoSize引入后，如在遇到字体等issue，可在这里自行选择配置
     * => {@link AutoSizeConfig}
     */
    private void initAutoSize() {
        // Initializes screen-size adaptation so it also works across multiple processes.
        AutoSize.initCompatMultiProcess(this);
        // Enables adaptation for custom fragments. The listener logs the target's class name
        // before and after each adaptation, for example "<class name> onAdaptBefore!".
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
    }

    /**
     * android p以上兼容
     * 解决 Detected problems with API compatibility(visit g.co/dev/appcompat for more info)
     */
    private void closeAndroidPDialog() {
        // Looks up the hidden PackageParser$Package(String) constructor and makes it accessible. A
        // failure is printed, and the second block still runs.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets this process's ActivityThread through its static currentActivityThread method.
            // It then sets the hidden mHiddenApiWarningShown field to true, so the platform treats
            // the hidden-API warning as already shown. If the class, method or field is absent,
            // the exception is printed and startup continues.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: listeners are told first, the activity stack is cleared to the main screen,
     * then cached data is wiped. After that, share accounts and push are torn down, and the login
     * flag is cleared last.
     */
    public void logout() {
        // 通知消息推送退出事件
        EventBus.getDefault().post(new EventCenter<>(EventCenter.HIDE_NEW_APPLY_ARRIVE));

        BaseAppManager.getInstance().clearToMain();
        clearCache();

        // MobSDK is initialized again before the ShareSDK platforms are looked up below.
        MobSDK.init(this, "YOUR_MOB_APP_KEY",
                "YOUR_MOB_APP_SECRET");

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // removeAccount(true) drops the stored authorization for each of Weibo, WeChat and QQ.
        weibo.removeAccount(true);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.removeAccount(true);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount(true);
        isFirstEnter = true;

        // getApp() is this instance here, because onCreate has already run.
        JPushInterface.stopPush(getApp()); // 停止推送服务
        // Deletes the push alias, using sequence number 0.
        JPushInterface.deleteAlias(getApp(), 0); // 清空别名

        isLogin = false;
    }

    /**
     * 清楚缓存
     */
    public void clearCache() {
        // Clears the job apply and resume tables and the ACache store before removing the
        // preference keys. It is public, so it can run without a full logout.
        new JobApplyDao(this).clear();
        new JobResumeDao(this).clear();
        ACache.get(this).clear();

        // Removes the user profile, third-party login, job expectation, last job and company keys.
        // Removing a key that is already absent is harmless.
        Preferences.removeString("user_industry");
        Preferences.removeString("user_stu_sex");
        Preferences.removeString("user_stu_dis");
        Preferences.removeString("user_stu_school");
        Preferences.removeString("user_stu_major");
        Preferences.removeString("user_stu_job");
        Preferences.removeString("user_top_edu");
        Preferences.removeString("user_phone");
        Preferences.removeString("user_head");
        Preferences.removeString("user_nikename");
        Preferences.removeString("user_money");
        Preferences.removeString("user_teacher_aut");
        Preferences.removeString("user_pwd");
        Preferences.removeString("user_graduate_time");
        Preferences.removeString("describe");
        Preferences.removeString("account");
        Preferences.removeString("token");
        Preferences.removeString("resume_city");

        Preferences.removeString("platform_user_id");
        Preferences.removeString("platform_account_type");
        Preferences.removeString("RegistrationID");

        Preferences.removeString("other_id");
        Preferences.removeString("other_type");
        Preferences.removeString("other_gender");
        Preferences.removeString("other_head");
        Preferences.removeString("other_name");
        Preferences.removeString("login_token");

        Preferences.removeString("expectindustry");
        Preferences.removeString("expectcareer");
        Preferences.removeString("expectregion");
        Preferences.removeString("expectsalary");

        Preferences.removeString("last_job_ID");
        Preferences.removeString("last_job_name");
        Preferences.removeString("last_job_title");
        Preferences.removeString("last_job_industry");
        Preferences.removeString("last_job_photo");
        Preferences.removeString("last_job_starttime");
        Preferences.removeString("last_job_endtime");

        Preferences.removeString("company_logo");
        Preferences.removeString("company_name");
        Preferences.removeString("company_number");
        Preferences.removeString("company_industry");
        Preferences.removeString("company_website");
        Preferences.removeString("company_address");
        Preferences.removeString("company_phone");
        Preferences.removeString("company_email");
        Preferences.removeString("company_introduce");

        Preferences.removeString("company_mobilephone");
        Preferences.removeString("company_nature");
        Preferences.removeString("company_city");

        Preferences.removeString("expectindustrycode");
        Preferences.removeString("expectindustry");
        Preferences.removeString("expectresumeid");
        Preferences.removeString("expectworknature");
        Preferences.removeString("expectsalary");
        Preferences.removeString("expectcareer");
        Preferences.removeString("expectregion");
        Preferences.removeString("expectresumeid");

        // The IM session is logged out last, after all local data is gone.
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Static, and called from onCreate with the application context before any image is displayed.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so loading threads run below the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with files named by the MD5 hash of
        // the URI.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO loads the most recently requested images first, such as the rows currently on
        // screen while scrolling.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    public static MyApplication getApp() {
        return mInstance;
    }

    public void displayRoundAvatar(ImageView imageView, String url) {
        // Loads through Universal Image Loader, using the display options from ImageUtil.
        ImageLoader.getInstance().displayImage(url, imageView, ImageUtil.initYDisplayImageOptions());
    }

    /**
     * 用 Glide 加载图片
     */
    public void displayImage(Context context, ImageView imageView, String url) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void onTerminate() {
        // 终止应用程序时被调用; 不保证一定会调用。
        super.onTerminate();
    }

    /**
     * 内部维护的判断当前用户是否是公司
     *
     * @return true是公司
     */
    public boolean isCompanyCode() {
        String userAccount = Preferences.getString("user_phone");
        if (TextUtils.isEmpty(userAccount)) {
            return false;
        } else {
            return Preferences.getString("user_phone").contains("@");
        }
    }

    public boolean isTeacherCode() {
        // Both conditions must hold: the user is logged in and the stored status is verified.
        return isLogin() && getTeacherStatus() == CheckTeacherStatusEnum.verified;
    }

    public boolean isTeacherChecking() {
        return isLogin() && getTeacherStatus() == CheckTeacherStatusEnum.checking;
    }

    /**
     * 获取老师状态，是个完整的枚举，None ,提交 ,passed , not passed
     */
    public CheckTeacherStatusEnum getTeacherStatus() {
        // Derives the status from user_teacher_aut, using the same code mapping as
        // CheckTeacherStatusEnum.getTeacherStateEnum. An empty or missing value counts as
        // unverified, "2" gives verified and "5" gives error. A value that is not a decimal
        // integer makes Integer.parseInt throw NumberFormatException, and that exception is not
        // caught here.
        CheckTeacherStatusEnum checkTeacherStatusEnum = null;
        if (TextUtils.isEmpty(Preferences.getString("user_teacher_aut"))) {
            checkTeacherStatusEnum = CheckTeacherStatusEnum.unverified;
        } else {
            int teacherStatus = Integer.parseInt(Preferences.getString("user_teacher_aut"));
            if (teacherStatus == 0) {
                checkTeacherStatusEnum = CheckTeacherStatusEnum.unverified;
            } else if (teacherStatus == 1) {
                checkTeacherStatusEnum = CheckTeacherStatusEnum.checking;
            } else if (teacherStatus == 2) {
                checkTeacherStatusEnum = CheckTeacherStatusEnum.verified;
            } else if (teacherStatus == 3) {
                checkTeacherStatusEnum = CheckTeacherStatusEnum.verifiedFailure;
            } else {
                checkTeacherStatusEnum = CheckTeacherStatusEnum.error;
            }
        }

        return checkTeacherStatusEnum;
    }


    public static void statisticsEvent(Context context, String eventId) {
        // Events are sent only while IS_DEBUG is false.
        if (!IS_DEBUG) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

}
