/*
 * A pull-to-refresh indicator for SmartRefreshLayout that shows a caption above a GIF and swaps
 * the GIF as the layout reports loading states. Construction inflates the layout and sizes the GIF
 * from the screen width. After that the refresh layout drives it only through onStateChanged,
 * since the drag, animation and color callbacks do nothing.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;

import pl.droidsonroids.gif.GifImageView;

public class ClassicsfooterView extends LinearLayout implements RefreshHeader {
    private TextView contextTv;
    private GifImageView mGifImageView;

    public ClassicsfooterView(Context con) {
        this(con, null);
    }

    public ClassicsfooterView(Context con, AttributeSet attrs) {
        super(con, attrs, 0);
        initView();
    }


    private void initView() {
        setGravity(Gravity.CENTER);
        View view = View.inflate(getContext(), R.layout.refreshlayout_headview, this);
        contextTv = (TextView) view.findViewById(R.id.tv);
        mGifImageView=(GifImageView)view.findViewById(R.id.gifView);

        int sWidth = DisplayUtils.getScreenWidth(getContext());
        // Both sizes scale with screen width, with the casts truncating: on a 1080 px wide screen
        // the GIF gets 1080 * 0.28 = 302 px of height and the caption 1080 * 0.2222 = 239 px of
        // top padding.
        int gifHeight = (int) (sWidth * 0.28);
        int padtop = (int) (sWidth * 0.2222);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gifHeight);
        mGifImageView.setLayoutParams(lp);
        mGifImageView=(GifImageView)view.findViewById(R.id.gifView);

        contextTv.setPadding(0, padtop, 0, 0);
        // Guarantees at least 60 dp of height even if the inflated content measures smaller.
        view.setMinimumHeight(DensityUtil.dp2px(60));

        // The caption is fixed text asking the user to pull up to see the next resume; nothing
        // here changes it later.
        contextTv.setText("上拉查看下一个简历");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the indicator move along with the content as it is pulled instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {

    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // SmartRefreshLayout reads this as the delay in milliseconds before it closes the
        // indicator after finishing, so 0 closes it at once.
        return 0;
    }



    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        L.d("newState==" + newState);
        // Only Loading and LoadFinish swap the image; every other state keeps whichever GIF was
        // set last.
        switch (newState) {
            case Loading:
                mGifImageView.setImageResource(R.mipmap.loading_play);
                break;
            case LoadFinish:
                mGifImageView.setImageResource(R.mipmap.loading_collapse);
                break;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
    }

}
