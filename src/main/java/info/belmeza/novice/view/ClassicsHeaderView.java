/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a GIF and a status text. The refresh
 * layout calls onStateChanged as the gesture moves between states, and the header swaps the GIF
 * resource and the text to match. The other callbacks are left empty. The header moves with the
 * content and waits 800 ms after a refresh finishes before springing back.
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

import pl.droidsonroids.gif.GifImageView;

public class ClassicsHeaderView extends LinearLayout implements RefreshHeader {

    private GifImageView mGifImageView;
    private TextView contextTv;

    public ClassicsHeaderView(Context context) {
        this(context, null);
    }

    public ClassicsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);//居中
        View view = View.inflate(getContext(), R.layout.refreshlayout_headview, this);
        contextTv = view.findViewById(R.id.tv);
        mGifImageView = view.findViewById(R.id.gifView);
        int width = DisplayUtils.getScreenWidth(getContext());
        int height = (int) (width * 0.28);
        // The GIF height is 28% of the screen width and the text's top padding is 22.22% of it.
        // For example, 1080 px gives 302 px and 239 px after truncation.
        int paddingTop = (int) (width * 0.2222);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mGifImageView.setLayoutParams(layoutParams);

        mGifImageView = view.findViewById(R.id.gifView);
        contextTv.setPadding(0, paddingTop, 0, 0);

        // Keeps the header at least 60 dp tall even when its measured content is smaller.
        setMinimumHeight(DensityUtil.dp2px(60));
    }


    @Override
    public void setPrimaryColors(int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 800;//延迟800毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // ReleaseToRefresh changes only the text, so the pull GIF set earlier keeps showing.
        // States not listed here leave both views as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mGifImageView.setImageResource(R.mipmap.loading_pull);
                contextTv.setText("下拉刷新");
                break;
            case Refreshing:
                mGifImageView.setImageResource(R.mipmap.loading_play);
                contextTv.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                contextTv.setText("松开刷新");
                break;
            case RefreshFinish:
                mGifImageView.setImageResource(R.mipmap.loading_collapse);
                contextTv.setText("刷新完成");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
