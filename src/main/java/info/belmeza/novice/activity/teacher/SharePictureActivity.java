/*
 * Shows a shareable card for a teacher: a random background, the teacher's photo, name, title and
 * description, and a QR code built from the teacher's link. start puts the teacher code in the
 * intent, getBundleExtras reads it back, and initViewsAndEvents picks the background, requests the
 * teacher info and wires the share and save buttons. Both buttons act on mainlayout, so a click
 * captures whatever the request has filled in so far. getScreenShot renders that layout to a
 * bitmap and writes it as PNG under DIRECTORY.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.qrlibrary.qrcode.utils.QRCodeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePictureActivity extends BaseCommonActivity {
    /**
     * Resolved once, when the class is first loaded, from the public DCIM folder on external
     * storage.
     */
    public static final String DCIM =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .toString();
    /**
     * Saved card images are written to this folder as files named zdmj<millis>.png.
     */
    public static final String DIRECTORY = DCIM + "/Camera";
    /**
     * Filled from the intent in getBundleExtras and sent as the only argument of the teacher-info
     * request.
     */
    private String teacherCode;
    /**
     * Six backgrounds; initViewsAndEvents picks one at random each time it runs.
     */
    private int[] bgs = {R.drawable.share_bg1, R.drawable.share_bg2, R.drawable.share_bg3,
            R.drawable.share_bg4, R.drawable.share_bg5, R.drawable.share_bg6};
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.describe_tv)
    TextView desTv;
    @Bind(R.id.code_iv)
    ImageView codeIv;
    @Bind(R.id.share_tv)
    TextView shareTv;
    @Bind(R.id.save_tv)
    TextView saveTv;
    @Bind(R.id.main_layout)
    RelativeLayout mainlayout;

    public static void start(Context context, String teacherCode) {
        Intent intent = new Intent(context, SharePictureActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teacherCode", teacherCode);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the same "teacherCode" key that start writes.
        teacherCode = extras.getString("teacherCode");
    }

    @Override
    protected String getTitleText() {
        return "生成图片分享";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_pic;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // nextInt(6) yields 0 to 5, so for example 2 selects share_bg3.
        mainlayout.setBackgroundResource(bgs[new Random().nextInt(bgs.length)]);
        request = HttpService.publicApi.getMytInfo(teacherCode);
        request.enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> res) {
                MyInfo response = res.body();
                // A null body or a failed result leaves the card without photo, text or QR code.
                if (response != null && response.isSuccess()) {
                    // Only the first entry of the data list is used; the list must hold at least
                    // one entry for get(0) to succeed.
                    MyInfoData data = response.getData().get(0);
                    ImageLoader.getInstance()
                            .displayImage(data.getPhoto(), userIcon);
                    nameTv.setText(data.getConName());
                    titleTv.setText(data.getLastTitle());
                    desTv.setText(data.getDescription());
                    // The QR image encodes the consultant URL with pay_order_icon decoded as its
                    // logo; 1 and 5 go to QRCodeUtil as they stand.
                    Bitmap bitmap =
                            QRCodeUtil.createWithLogo(data.getConsultantUrl(), BitmapFactory.decodeResource(getResources(),
                                    R.drawable.pay_order_icon), 1, 5);
                    codeIv.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {

            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnekeyShare oks = new OnekeyShare();
                // The share sheet is handed the live card layout rather than a saved file.
                oks.setViewToShare(mainlayout);
                oks.setTheme(OnekeyShareTheme.CLASSIC);
                oks.show(SharePictureActivity.this);
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A millisecond timestamp gives each save a new file name instead of overwriting
                // an earlier card.
                File file = new File(DIRECTORY, "zdmj" + System.currentTimeMillis() + ".png");
                getScreenShot(mainlayout, file.getAbsolutePath());
            }
        });
    }

    /**
     * Draws v into an ARGB_8888 bitmap of v's current size and writes it to filePath as PNG at
     * quality 100. v must already be laid out, with non-zero width and height. Any exception is
     * printed and goes no further than this method. A toast is shown only when the image was written.
     */
    private void getScreenShot(View v, String filePath) {
        try {
            // 获取v的快照bitmap
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            // 包装在一个画布里
            Canvas canvas = new Canvas();
            // Backing the canvas with the bitmap makes v.draw below paint into that bitmap.
            canvas.setBitmap(bitmap);
            // 将v画在画布上
            v.draw(canvas);
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                boolean saved;
                try {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    // Closing in finally releases the file even when compress throws.
                    fos.close();
                }
                if (saved) {
                    ToastUtil.show("已成功保存到个人相册");
                }
            } catch (FileNotFoundException ex) {
                // A path that cannot be opened, such as one in a missing folder, becomes this
                // exception, which the outer catch prints, so no toast appears.
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
