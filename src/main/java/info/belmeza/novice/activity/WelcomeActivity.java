/*
 * Runs the launch screen. It restores a login from stored credentials, routes notification
 * launches, can show a start-up ad with a skip countdown, and then opens the main screen. Timing
 * is driven by one Handler that uses this activity as its callback, with messages COUNT_DOWN,
 * GO_MAIN and LOAD_ACTIVITY; sendGoMainMessage replaces any pending GO_MAIN, so the last scheduled
 * exit wins. On the app's first entry, onResume runs onFirstEnter, which waits for NimUIKit and
 * schedules ad loading; on later entries onCreate handles the intent and onResume schedules
 * GO_MAIN. Back presses are swallowed, and onDestroy clears every pending message.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.api.model.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belmeza.novice.commonbase.utils.StatusBarHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.bean.startup.StartUpData;
import info.belmeza.novice.bean.startup.StartUpResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.receiver.NotificationProcessor;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 程序启动界面
 */
public class WelcomeActivity extends AppCompatActivity implements Handler.Callback {

	private static final String TAG = WelcomeActivity.class
			.getSimpleName();

	/**
	 * Message codes dispatched in handleMessage.
	 */
	private static final int COUNT_DOWN = 1;// 倒计时
	private static final int GO_MAIN = 2;// 进入主界面
	private static final int LOAD_ACTIVITY = 3; // 启动页图片下载
	/**
	 * CAREER is also passed to sendGoMainMessage as a delay of 5 seconds.
	 */
	private static final int CAREER = 5;
	private static final int ANSWER = 6;
	private static final int WEBSITE = 7;


	/**
	 * TEACHER is also passed as an int to MainNewActivity.start and as a 3-second delay to
	 * sendGoMainMessage.
	 */
	private static final int TEACHER = 3;

	private static final int LIVE1 = 1;
	private static final int LIVE2 = 2;
	private static final int JOB = 4;


	private ImageView activityIv;
	private TextView countDownTv;
	private CircleImageView countDownBg;

	private Handler handler = new Handler(this);
	/**
	 * Seconds shown by the skip countdown, decremented on each COUNT_DOWN tick.
	 */
	private int countDownSec = 3;
	private boolean showLoginActivity = true;
	private LoginManager loginManager;
	/**
	 * Set by onFirstEnter so that a chat notification handled during that path opens the main
	 * screen instead of only posting an event.
	 */
	private boolean enteringFirst = false;

	/**
	 * SINGLE_TOP makes an instance already on top receive onNewIntent instead of creating a new
	 * one; NEW_TASK allows starting from a non-activity context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context,
				WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);

		// isFirstEnter is cleared before onFirstEnter, so later resumes take the else branch,
		// which schedules GO_MAIN after CAREER (5) seconds.
		if (MyApplication.getApp().isFirstEnter) {
			MyApplication.getApp().isFirstEnter = false;
			onFirstEnter();
		} else {
			sendGoMainMessage(CAREER);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long n1 = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// After a recreation, the launch intent is replaced with an empty one so its notification
		// extras are not handled a second time; onSaveInstanceState also clears the saved bundle.
		if (savedInstanceState != null) {
			setIntent(new Intent());
		}
		getSupportActionBar().hide();    // hide the action bar
		setContentView(R.layout.welcome);
		StatusBarHelper.setStatusLightMode(this, Color.WHITE, 50);

		// On first entry the intent is handled later, by onFirstEnter once NimUIKit is ready.
		if (!MyApplication.getApp().isFirstEnter) {
			onIntent(false);
		}

		initCountDownView();
		long n2 = System.currentTimeMillis();
		L.d("tiem---------------------" + (n2 - n1));
	}

	/***
	 * 启动页广告图展示相关
	 */
	private void initCountDownView() {
		XiaobaiHelper.getvVirtuaButtonHeight(this);
		activityIv = (ImageView) findViewById(R.id.activity_iv);
		countDownTv = (TextView) findViewById(R.id.countDownTv);
		countDownBg = (CircleImageView) findViewById(R.id.countDown_bg);

		int screenW = DisplayUtils.getScreenWidth(this);
		// The ad image keeps a 1:1.41 ratio. For example, a 1080 px wide screen gives 1080 * 1.41
		// = 1522.8, truncated to 1522 px tall.
		int actualH = (int) (screenW * 1.41);
		RelativeLayout.LayoutParams params = new
				RelativeLayout.LayoutParams(screenW, actualH);
		activityIv.setLayoutParams(params);
		// The image and countdown stay hidden until loadActivity receives an ad.
		activityIv.setVisibility(View.GONE);
		countDownTv.setVisibility(View.GONE);
		countDownBg.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A relaunch while this screen is on top is handled the same way, using the new intent.
		onIntent(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.clear();
	}

	private void onFirstEnter() {
		enteringFirst = true;
		// Polls every 100 ms until NimUIKit reports its initialisation complete, then handles the
		// intent; removeCallbacksAndMessages(null) in onDestroy stops the polling if the screen
		// closes first.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!NimUIKit.isInitComplete()) {
					LogUtil.i(TAG, "wait for uikit cache!");
					handler.postDelayed(this, 100);
				} else {
					onIntent(false);
				}
			}
		});

		// First use stores a non-empty marker, opens the intro screen and finishes; otherwise ad
		// loading starts 2000 ms later.
		if (isFirstUse()) {
			Preferences.saveString("first_use", "0");
			FirstWelcomeActivity.start(this);
			finish();
		} else {
			handler.sendEmptyMessageDelayed(LOAD_ACTIVITY, 2000);
		}
	}

	/***
	 * 校验是否是第一次
	 */
	private boolean isFirstUse() {
		// Any non-empty stored value, such as the one saved in onFirstEnter, counts as already
		// used.
		return TextUtils.isEmpty(Preferences.getString("first_use"));
	}

	private void onIntent(boolean isNewIntent) {
		L.d(TAG, "onIntent...now");

		// Without a usable login, this starts an automatic login and returns without routing the
		// intent.
		if (!checkLogin()) {
			autoLogin();
			return;
		}

		Intent intent = getIntent(); // 得到跳转到该Activity的Intent对象

		if (intent == null && !MyApplication.getApp().isFirstEnter) {
			finish();
			return;
		}

		Bundle extras;
		// A push-notification launch opens the main screen, hands the push extra to
		// NotificationProcessor and finishes. An intent with neither notification extra falls
		// through, and the screen waits for the scheduled GO_MAIN.
		if (intent != null && ((extras = intent.getExtras()) != null) && extras.getBoolean
				("notification")) {
			MainNewActivity.start(this, false);
			NotificationProcessor.process(this, (String) extras.get("cn.jpush.android.EXTRA"));
			finish();
		} else if (getIntent() != null &&
				getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")
						!= null) {
			// During first entry the main screen is opened with TEACHER; otherwise the running app
			// is told, by event, to jump to the chat list.
			if (enteringFirst || MyApplication.getApp().isFirstEnter) {
				enteringFirst = false;
				MainNewActivity.start(this, TEACHER);
				MyApplication.getApp().isFirstEnter = false;
			} else {
				EventBus.getDefault().post(new EventCenter(EventCenter.JUMP_TO_CHAT_LIST));
			}
			finish();
		}
	}

	private boolean checkLogin() {
		// Counts as logged in only when the app flag is set and either phone credentials or a
		// platform id with account type are stored.
		return (canLoginByPhone() || canLoginByPlatform()) && MyApplication.getApp().isLogin();
	}

	private void autoLogin() {

		loginManager = new LoginManager(this);
		// Phone login takes precedence over platform login, and the app flag is set before the
		// request is sent. With neither kind stored, nothing is attempted.
		if (canLoginByPhone()) {
			MyApplication.getApp().setIsLogin(true);
			loginByPhone();
		} else if (canLoginByPlatform()) {
			MyApplication.getApp().setIsLogin(true);
			loginByPlatform();
		}
	}

	private void loginByPlatform() {
		String userId = Preferences.getString("platform_user_id");
		String accountType = Preferences.getString("platform_account_type");
		loginManager.loginByPlat(userId, accountType, null, null, null);
	}

	private void loginByPhone() {
		String phone = Preferences.getString("user_phone");
		String pwd = Preferences.getString("user_pwd");
		// Company-code builds call login2, others call login, with the same stored phone and
		// password.
		if (MyApplication.getApp().isCompanyCode()) {
			loginManager.login2(phone, pwd);
		} else {
			loginManager.login(phone, pwd);
		}
	}

	private boolean canLoginByPhone() {
		String phone = Preferences.getString("user_phone");
		String pwd = Preferences.getString("user_pwd");
		return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd);
	}

	private boolean canLoginByPlatform() {
		String userId = Preferences.getString("platform_user_id");
		String accountType = Preferences.getString("platform_account_type");
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accountType);
	}

	private void loadActivity() {
		Call<StartUpResponse> call = HttpService.publicApi.getActivity();
		call.enqueue(new retrofit2.Callback<StartUpResponse>() {
			@Override
			public void onResponse(Call<StartUpResponse> call, Response<StartUpResponse> res) {
				StartUpResponse response = res.body();
				if (response != null && response.isSuccess()) {
					// Only the first data entry is used. A missing ad, an unsuccessful body or a
					// network failure all go to the main screen at once.
					StartUpData startUpData = response.getData().get(0);
					final ADInfoData activity = startUpData.getOne();
					if (activity != null) {
						ImageLoader.getInstance().displayImage(activity.getLink(), activityIv);
						activityIv.setVisibility(View.VISIBLE);

						//展示倒计时
						handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
						//点击跳过倒计时
						countDownTv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								sendGoMainMessage();
							}
						});
						// 点击进入专题
						activityIv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping the ad cancels the countdown and the timed exit, then
								// opens the main screen with the ad.
								handler.removeMessages(COUNT_DOWN);
								handler.removeMessages(GO_MAIN);
								MainNewActivity.start(WelcomeActivity.this, activity);
								WelcomeActivity.this.finish();
							}
						});
					} else {
						sendGoMainMessage();
					}
				} else {
					sendGoMainMessage();
				}
			}

			@Override
			public void onFailure(Call<StartUpResponse> call, Throwable t) {
				sendGoMainMessage();
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed; other keys, and the back release, go
		// through the default dispatch.
		if ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 避免启动页被back事件中断
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onDestroy() {
		//防止handler 带来的内存泄漏
		handler.removeMessages(COUNT_DOWN);
		handler.removeMessages(GO_MAIN);
		handler.removeMessages(LOAD_ACTIVITY);
		// Clears every message and posted runnable, including the NimUIKit polling, so none of
		// them runs after destruction.
		handler.removeCallbacksAndMessages(null);

		recycleImageView(activityIv);
		recycleImageView(countDownBg);
		// loginManager exists only if autoLogin ran.
		if (loginManager != null) {
			loginManager.destroy();
		}
		super.onDestroy();
	}

	/***
	 * 统一 handler 外部需要引用的变量或者函数必须与 handler 同线程
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case GO_MAIN:
				MainNewActivity.start(this, showLoginActivity);
				finish();
				break;
			case COUNT_DOWN:
				if (handler.hasMessages(GO_MAIN)) {
					handler.removeMessages(GO_MAIN);
				}
				// 展示跳过和倒计时
				if (countDownSec != 0) {
					countDownTv.setText("跳过\n" + countDownSec + "s");
					countDownTv.setVisibility(View.VISIBLE);
					countDownBg.setVisibility(View.VISIBLE);
					countDownSec--;
				}
				//倒计时结束，进入主界面
				if (countDownSec == 0) {
					sendGoMainMessage(1);
				} else {
					handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
				}
				break;
			case LOAD_ACTIVITY:
				//企业端没有启动页业务
				if (MyApplication.getApp().isCompanyCode()) {
					sendGoMainMessage(TEACHER);
				} else {
					loadActivity();
					sendGoMainMessage(CAREER);
				}
				break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing
		// here.
		return false;
	}

	/***
	 * 进入主界面
	 *
	 * @param delay 延迟时间 秒
	 */
	private void sendGoMainMessage(int delay) {
		// Removing first keeps at most one GO_MAIN pending. The delay is in seconds, so 5 becomes
		// 5000 ms, and 0 sends at once.
		handler.removeMessages(GO_MAIN);
		if (delay != 0) {
			handler.sendEmptyMessageDelayed(GO_MAIN, delay * 1000);
		} else {
			handler.sendEmptyMessage(GO_MAIN);
		}
	}

	private void sendGoMainMessage() {
		sendGoMainMessage(0);
	}

	private void recycleImageView(View view) {
		if (view != null && view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			// Only bitmap drawables are recycled, and the view is cleared first so it never draws
			// a recycled bitmap.
			if (drawable == null || !(drawable instanceof BitmapDrawable)) {
				return;
			}
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				((ImageView) view).setImageBitmap(null);
				bmp.recycle();
			}
		}
	}
}
