/*
 * Shows a test web page in a WebView, with a title, an optional top-right button and a one-time
 * hint animation. Callers go through start, which launches the screen only after the storage
 * permissions are granted and passes the title, the url and two flags as extras.
 * initViewsAndEvents reads those extras and wires the back handling. After a short delay it
 * registers the AndroidtoJs bridge and loads the url. The page calls the bridge to open other
 * screens, close this one or save an image to the gallery, and the isHintClose flag decides
 * whether leaving asks for confirmation first.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.SDSInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WebSDSActivity extends BaseWebActivity {

	/**
	 * Extra keys; start writes the same literal strings, so renaming one side alone breaks the
	 * lookup.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";
	private String title;
	private String url;
	boolean isTruePermission;
	@Bind(R.id.root)
	RelativeLayout root;
	@Bind(R.id.hint)
	ImageView hintTv;
	boolean isShowRightTv;
	/**
	 * True means leaving goes through the confirm dialog in back(); false finishes at once.
	 */
	boolean isHintClose = true;
	int newProgress2;

	/**
	 * Requires context to be a PermissionActivity, or the cast throws. The activity starts only
	 * from the callback that runs after read and write external storage are granted. The two flags
	 * are left out and take their read-side defaults: no right button, and confirm on exit.
	 */
	public static void start(Context context, final String t, final String url) {
		PermissionActivity activity = (PermissionActivity) context;
		activity.checkPermission(new PermissionActivity.CheckPermListener() {
			@Override
			public void superPermission() {
				Intent intent = new Intent(context, WebSDSActivity.class);
				intent.putExtra("title", t);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		}, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Same permission-gated launch, also passing whether to show the right button and whether
	 * leaving needs confirmation.
	 */
	public static void start(Context context, final String t, final String url, final boolean isShowRightTv, final boolean isHintClose) {
		PermissionActivity activity = (PermissionActivity) context;
		activity.checkPermission(new PermissionActivity.CheckPermListener() {
			@Override
			public void superPermission() {
				Intent intent = new Intent(context, WebSDSActivity.class);
				intent.putExtra("title", t);
				intent.putExtra("url", url);
				intent.putExtra("isShowRightTv", isShowRightTv);
				intent.putExtra("isHintClose", isHintClose);
				context.startActivity(intent);
			}
		}, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	protected String getTitleText() {
		// The visible title is set directly from the extra in initViewsAndEvents.
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_webview;
	}

	@Override
	protected View getLoadingTargetView() {
		return root;
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		// Invisible rather than gone, so the hint keeps its place in the layout while the fade
		// animations run.
		hintTv.setVisibility(View.INVISIBLE);
		final TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra(URL);
		isShowRightTv = getIntent().getBooleanExtra("isShowRightTv", false);
		// A missing extra defaults to true, so screens opened by the shorter start overload get
		// the confirm dialog.
		isHintClose = getIntent().getBooleanExtra("isHintClose", true);
		L.d("url --- >" + url);


		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isHintClose) {
					back();
				} else {
					finish();
				}


			}
		});
		if (isShowRightTv) {
			// The right button reopens this screen on the review page for the stored account, with
			// no right button of its own and no exit confirmation.
			setOnClickRightTv("我的", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					start(mContext, "我的测评", Urls.StaticHtml.SDS_MYREVIEW + Preferences.getUserAccount(), false, false);
				}
			});
		}

		// The hint plays only while the saved flag is unset and the right button is shown; the
		// animation sets the flag, so the hint appears once.
		if (!Preferences.getBoolean("first_time_show_sds_hint") && isShowRightTv) {
			showFadeInAnimation();
		}
		// 注册 JS 接口后再加载页面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The bridge is added before loadUrl so the page's script can reach it as
				// newActive; both run 50 ms after setup.
				mAgentWeb.getJsInterfaceHolder().addJavaObject("newActive", new AndroidtoJs());
				mAgentWeb.getUrlLoader().loadUrl(url);
			}
		}, 50);
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both cases and follows the same confirm-or-finish rule as
		// the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isHintClose) {
				this.back();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The positive choice posts REFRESH_SDS on the default EventBus before finishing so
	 * subscribers can reload; the negative choice does nothing and the screen stays.
	 */
	private void back() {
		showAlertDialog("确定退出测试吗？", "确定", "取消", new AlertDialog
				.OnChooseClickListener() {
			@Override
			public void onPositiveClick() {
				EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_SDS));
				finish();
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}

	/**
	 * Timeline: wait 1000 ms, then fade in over 1000 ms. showFadeOutAnimation then waits 5000 ms
	 * and fades out over 1000 ms, so the hint is hidden about 8 s after this call.
	 */
	private void showFadeInAnimation() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the animation if the activity is already closing when the delay ends.
				if (!isFinishing()) {
					YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {
							// Saving the flag when the animation starts means the hint is not
							// shown again, even if the activity closes mid-animation.
							Preferences.saveBoolean("first_time_show_sds_hint", true);
							// 动画开始时，显示View
							hintTv.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							// 隐藏
							showFadeOutAnimation();
						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					}).duration(1000).playOn(hintTv);
				}
			}
		}, 1000);
	}

	private void showFadeOutAnimation() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {

						}

						@Override
						public void onAnimationEnd(Animator animator) {
							// hintTv is nulled on unbind, and this callback can arrive after that.
							if (hintTv != null) {
								hintTv.setVisibility(View.INVISIBLE);
							}

						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					}).duration(1000).playOn(hintTv);
				}
			}
		}, 5000L);
	}

	public class AndroidtoJs {

		@JavascriptInterface
		public void goJob() {
			readyGo(SDSJobActivity.class);
		}

		@JavascriptInterface
		public void quit() {
			finish();
		}

		@JavascriptInterface
		public void goLive(String json) {
			Gson gson = new Gson();
			// Gson maps the JSON onto SDSInfo, whose type and two codes are passed to LiveHelper
			// to start the live session.
			SDSInfo info = gson.fromJson(json, SDSInfo.class);
			// 调用接口开启直播
			LiveHelper.start(mContext, info.getType(), info.getLiveCode(), info.getConCode());
		}

		@JavascriptInterface
		public void goLiveList() {
			TeacherLiveNewActivity.start(mContext);
		}

		@JavascriptInterface
		public void goTest(String json) {
			Gson gson = new Gson();
			SDSInfo info = gson.fromJson(json, SDSInfo.class);
			// Opens a nested test screen with no right button and with exit confirmation.
			start(mContext, info.getTitle(), info.getUrl(), false, true);
		}

		@JavascriptInterface
		public void saveImg(String base) {
			Bitmap bitmap = null;
			try {
				byte[] bitmapArray;
				// Expects a data URL and decodes the second comma-separated part, the Base64
				// payload. A string without a comma, or with bad Base64, throws and is caught.
				// That leaves bitmap null, so the method returns without saving.
				bitmapArray = Base64.decode(base.split(",")[1], Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				return;
			}
			File file;
			File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
			if (!appDir.exists()) {
				// If the folder cannot be created, opening the stream below throws
				// FileNotFoundException and the method returns early.
				appDir.mkdir();
			}
			// The file is named by the current millisecond timestamp, so successive saves get
			// distinct files.
			String fileName = System.currentTimeMillis() + ".jpg";
			file = new File(appDir, fileName);

			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// Quality 100 is the highest JPEG quality; the finally block closes the stream
					// even when compress or flush throws.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Write failures return before gallery insertion, scanning and the success dialog.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			try {
				// Copies the file into the system image store; a failure here is only logged and
				// the method continues.
				MediaStore.Images.Media.insertImage(
						WebSDSActivity.this.mContext.getContentResolver(),
						file.getAbsolutePath(), fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			L.d("file://" + file.getPath());
			WebSDSActivity.this.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
			SingleDialog dialog = new SingleDialog();
			dialog.setCancelable(true);
			dialog.setString("确定", "成功保存至手机相册，可以分享到朋友圈和QQ了~");
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			dialog.show(ft, "");
		}
	}

}
