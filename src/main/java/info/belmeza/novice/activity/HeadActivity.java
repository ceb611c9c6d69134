/*
 * Shows the user's avatar full size and lets them pick a new one through the menu icon. The chosen
 * image is handed to the inherited upload step. upload sends the file, and on success posts
 * refresh events for other screens and closes. The screen registers with EventBus on setup and
 * unregisters in onDestroy.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.TouchImageView;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 头像大图
 */
public class HeadActivity extends PickAvatarBaseActivity {
    @Bind(R.id.head)
    TouchImageView headIv;
    /**
     * Static, so the title passed to start is shared by every instance and persists until the next
     * call to start.
     */
    private static String title="头像";
    private String type;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_head;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context mContext,String tiTle) {
        Intent intent=new Intent(mContext,HeadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Set before launching so getTitleText on the new instance reads this value.
        title=tiTle;
        mContext.startActivity(intent);
    }
    @Override
    protected void initViewsAndEvents() {
        // A new random name on every launch, so each pick writes to a distinct file name.
        avatarFileName= UUID.randomUUID().toString();
        initPhotoError();
        type=getIntent().getStringExtra("type");
        setOnClickRightIv(getResources().getDrawable(R.drawable.ddd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });
        EventBus.getDefault().register(this);
        // Creates the icon folder under external storage if it is missing; mkdirs also builds any
        // missing parent folders.
        File iconDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/belmeza/icon/");
        if(!iconDir.exists()){
            iconDir.mkdirs();
        }
        // Shows the locally stored head URL, so the image reflects the last saved value rather
        // than a fresh fetch.
        ImageLoader.getInstance().displayImage(Preferences.getString("user_head"),headIv, ImageUtil.initDisplayImageOptions2());
    }

    private void initPhotoError() {
        // 重置VmPolicy，拍照时可以直接传递file://的Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void upload() {
        // Loading is shown before postFile and dismissed in both callbacks, so every attempt ends
        // with the spinner cleared.
        File file = makeFile();
        final UpLoadingManager upLoadingManager = new UpLoadingManager();
        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String HeadImageLink) {
                dismissLoading();
                // Two refresh events let other screens reload the new avatar before this one
                // finishes; a failed upload keeps the screen open with a toast.
                EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ME_FRAGMENT));
                EventBus.getDefault().post(new EventCenter(EventCenter.COMPANY_ME));
                finish();
            }
            @Override
            public void onUpLoadingFail() {
                dismissLoading();
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });
        showLoading(true);
        upLoadingManager.postFile(file, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents; without it EventBus would keep a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
