/*
 * Compresses image files with Luban and uploads them as multipart requests to the photo endpoint
 * through OkHttpClientManager, reporting each result to one listener. There are three entry paths:
 * a single image (postFile), a batch of images (postFiles), and a resume file (postResume), which
 * is compressed only when its extension is an image type. In every compression path, a compression
 * error falls back to uploading the original file, so each request still ends in a listener
 * callback. The isHead field is shared state across calls on one instance. After a successful
 * single upload without watermark and with isHead true, the returned value is also saved as the
 * user's avatar through a Retrofit call.
 */
package info.belmeza.novice.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.OkHttpClientManager;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.io.File;
import java.util.Arrays;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片上传
 */

public class UpLoadingManager {
	/**
	 * Callbacks read this field when the response arrives, so a listener set or cleared between
	 * the request and the reply is the one that counts; when it is null, results are dropped.
	 */
	private UpLoadingListener listener;
	/**
	 * Starts as true and is changed only by the three-argument postFile. The value persists, so
	 * postFile(f, false, false) followed by postFile(g, false) also skips the avatar update for g.
	 */
	boolean isHead = true;

	public void setUpLoadingListener(UpLoadingListener l) {
		listener = l;
	}

	//上传图片监听
	public interface UpLoadingListener {
		/**
		 * Receives the response desc, which setHead also sends to the server as the new photo
		 * value.
		 */
		void onUpLoadingSuccess(String imgUrl);

		void onUpLoadingFail();
	}

	/**
	 * 鲁班压缩图片
	 *
	 * @param mContext
	 * @param photos
	 */
	private void lubanImage(Context mContext, final File photos, String targetdir, final boolean waterMark) {
		// Compressed output goes to the getPath directory. ignoreBy sets the Luban size threshold
		// in kilobytes.
		Luban.with(mContext)
				.load(photos)                     //传人要压缩的图片列表
				.ignoreBy(100)                    //忽略不压缩图片的大小
				.setTargetDir(getPath())          //设置压缩后文件存储位置
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						// Returns false for an empty path or a .gif ending in any letter case
						// (".GIF" too), and so leaves those files out of compression.
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				})
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						sendPic(file, waterMark);

					}

					@Override
					public void onError(Throwable e) {
						// Uploads the uncompressed original so that a compression error still ends
						// in an upload attempt and a listener callback.
						sendPic(photos, waterMark);
					}
				}).launch();
	}

	public void postFile(File picurl, boolean waterMark, boolean isHead) {
		// Stored on the instance rather than passed along, so it also governs later two-argument
		// calls.
		this.isHead = isHead;
		postFile(picurl, waterMark);
	}


	/**
	 * 启动压缩图片上传
	 *
	 * @param oldPicurl
	 * @param waterMark
	 */
	public void postFile(File oldPicurl, final boolean waterMark) {
		// Passes the application context, so the compression job holds no Activity.
		lubanImage(MyApplication.getApp().getApplicationContext(), oldPicurl, "/belmeza/icon/" + System.currentTimeMillis() + ".jpg", waterMark);
	}

	//发送图片
	private void sendPic(File picurl, final boolean waterMark) {
		String url = Urls.UPPHOTO;
		// Sends the file under part name "file1". The type is "1" when watermarked and "0"
		// otherwise.
		OkHttpClientManager.getUploadDelegate().postAsyn(url, "file1", picurl, new OkHttpClientManager.Param[]{
						new OkHttpClientManager.Param("type", waterMark ? "1" : "0")},
				new OkHttpClientManager.ResultCallback<BaseResponse>() {

					@Override
					public void onError(Request request, Exception e) {
						// Transport failures and server-reported failures both end in the same
						// onUpLoadingFail call.
						if (listener != null) {
							listener.onUpLoadingFail();
						}
					}

					@Override
					public void onResponse(BaseResponse response) {
						if (response.isSuccess()) {
							// The avatar is changed only for an unwatermarked upload while isHead
							// is true. For example, postFile(f, true, true) sends type "1" and
							// skips setHead.
							if (!waterMark && isHead) {
								setHead(response.getDesc());
							}
							if (listener != null) {
								listener.onUpLoadingSuccess(response.getDesc());
							}
						} else {
							if (listener != null) {
								listener.onUpLoadingFail();
							}
						}
					}
				}, null);
	}

	/**
	 * 修改头像
	 */
	private void setHead(final String desc) {
		// Sends the stored account and the uploaded desc. On success it posts two profile refresh
		// events and shows a toast; an unsuccessful response is ignored here.
		RetrofitClient.getApiForPublic().setPhotoObservable(Preferences.getUserAccount(), desc).compose(SchedulersUtil.<BaseResponse>io_main())
				.subscribe(new BaseObserver<BaseResponse>() {
					@Override
					public void onNext(BaseResponse response) {
						if (response.isSuccess()) {
							EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
							EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
							ToastUtil.show("修改成功");
						}
					}

					@Override
					public void onError(Throwable e) {
						// Errors get BaseObserver's default handling and nothing more.
						super.onError(e);
					}
				});
	}


	/**
	 * names is passed through as the multipart part names for files, in the same order.
	 */
	public void postFiles(File[] files, String[] names, String type) {
		lubanImages(MyApplication.getApp().getApplicationContext(), files, names, type);
	}


	/**
	 * 批量上传图片压缩
	 *
	 * @param photos
	 * @param type
	 */
	private void lubanImages(Context mContext, final File[] photos, final String[] names, final String type) {
		// One slot per input file. A null slot means that image's compression has not finished
		// yet.
		final File[] files = new File[photos.length];
		// Starts one independent Luban job per file, so callbacks can arrive in any order.
		for (int i = 0; i < photos.length; i++) {
			final int index = i;
			Luban.with(mContext)
					.load(photos[index])                      //传人要压缩的图片
					.ignoreBy(100)                       //忽略不压缩图片的大小
					.setTargetDir(getPath())            //设置压缩后文件存储位置
					.filter(new CompressionPredicate() {
						@Override
						public boolean apply(String path) {
							return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
						}
					})
					.setCompressListener(new OnCompressListener() { //设置回调
						@Override
						public void onStart() {
							//压缩开始前调用，可以在方法内启动 loading UI
						}

						@Override
						public void onSuccess(File file) {
							L.d("p1=====" + photos[index].length());
							L.d("p2=====" + file);
							// Each callback writes only its own index, so out-of-order completion
							// fills the right slot.
							files[index] = file;
							//压缩成功后调用，返回压缩后的图片文件
							if (!Arrays.asList(files).contains(null)) {
								sendPics(files, names, type);
							}
						}

						@Override
						public void onError(Throwable e) {
							L.d("onError");
							//压缩失败后调用，返回压缩异常
							files[index] = photos[index];
							if (!Arrays.asList(files).contains(null)) {
								sendPics(files, names, type);
							}
						}
					}).launch();    //启动压缩
		}

	}

	private void sendPics(File[] files, String[] names, String type) {
		// The type comes from the caller as a string instead of being derived from a watermark
		// flag. This path never calls setHead.
		OkHttpClientManager.getUploadDelegate().postAsyn(Urls.UPPHOTO, names, files, new OkHttpClientManager.Param[]{
						new OkHttpClientManager.Param("type", type)},
				new OkHttpClientManager.ResultCallback<BaseResponse>() {

					@Override
					public void onError(Request request, Exception e) {
						if (listener != null) {
							listener.onUpLoadingFail();
						}
					}

					@Override
					public void onResponse(BaseResponse response) {
						if (response.isSuccess()) {
							if (listener != null) {
								listener.onUpLoadingSuccess(response.getDesc());
							}
						} else {
							if (listener != null) {
								listener.onUpLoadingFail();
							}
						}
					}
				}, null);
	}

	public void postResume(Context mContext, final File files, final String fieldName, final String type) {
		final String suffix = FileUtils.getFileExtension(files);
		// Matching is case-sensitive, so "JPG" or "PNG" takes the default branch and is uploaded
		// uncompressed.
		switch (suffix) {
			case "jpg":
			case "png":
			case "jpeg":
				lubanImageResume(mContext, files, type);
				break;
			default:
				// fieldName is used only on this branch. The image branch uses the file name
				// without its extension instead.
				upResume(files, fieldName, type);
				break;
		}
	}


	private void upResume(final File files, String fieldName, String type) {
		// The caller-chosen fieldName becomes the multipart part name.
		OkHttpClientManager.getUploadDelegate().postAsyn(Urls.UPPHOTO, fieldName, files, new OkHttpClientManager.Param[]{
						new OkHttpClientManager.Param("type", type)},
				new OkHttpClientManager.ResultCallback<BaseResponse>() {

					@Override
					public void onError(Request request, Exception e) {
						if (listener != null) {
							listener.onUpLoadingFail();
						}
					}

					@Override
					public void onResponse(BaseResponse response) {
						if (response.isSuccess()) {
							if (listener != null) {
								listener.onUpLoadingSuccess(response.getDesc());
							}
						} else {
							if (listener != null) {
								listener.onUpLoadingFail();
							}
						}
					}
				}, null);
	}


	private void lubanImageResume(Context mContext, final File photos, final String type) {
		// Logs the size before compression; the success callback logs the size after, so the two
		// can be compared.
		L.d("xxxx========" + FileUtils.getSize(photos));
		Luban.with(mContext)
				.load(photos)                     //传人要压缩的图片列表
				.ignoreBy(100)                    //忽略不压缩图片的大小
				.setTargetDir(getPath())          //设置压缩后文件存储位置
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				})
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						L.d("xxxx========" + FileUtils.getSize(file));
						// The part name is the compressed file's base name; for example, a
						// compressed file "abc.jpg" is sent as part "abc".
						upResume(file, FileUtils.getFileNameNoExtension(file), type);
					}

					@Override
					public void onError(Throwable e) {
						L.d("xxxx========" + e.toString());
						// Falls back to the original file, named by its own base name.
						upResume(photos, FileUtils.getFileNameNoExtension(photos), type);
					}
				}).launch();
	}


	// 在sd卡上新建一个文件夹
	private String getPath() {
		// Sits under the external storage root and is shared by all three compression paths.
		String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
		File file = new File(path);
		// mkdirs returns false when the directory already exists, and the result is ignored, so
		// the path is returned either way.
		if (file.mkdirs()) {
		}
		return path;
	}
}
