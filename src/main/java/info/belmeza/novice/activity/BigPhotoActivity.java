/*
 * Shows one image full screen from the url intent extra, loaded through the shared ImageLoader
 * with options from ImageUtil, and closes when the image is tapped.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ImageUtil;

public class BigPhotoActivity extends BaseCommonActivity {
    @Bind(R.id.big)
    ImageView headIv;
    private String url;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bigphoto;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // loader unchanged.
        url = getIntent().getStringExtra("url");
        ImageLoader.getInstance().displayImage(url, headIv, ImageUtil.initDisplayImageOptions2());
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
