/*
 * Shows a horizontal row of cover images inside an inner container of an inflated layout. The
 * caller passes a list to setFollowList and then calls showData, which adds one image item per
 * entry, loaded from that entry's URL; clear empties the row.
 */
package info.belmeza.novice.activity.career.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.career.HotFollow;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

/**
 * 热度关注封面列表控件
 */
public class HotFollowView extends LinearLayout {
    private LinearLayout mainLayout;
    private TextView titleTv;
    private TextView bottomTv;
    /**
     * Must be set before showData runs; a null list makes showData throw.
     */
    private List<HotFollow> followList;

    public HotFollowView setFollowList(List<HotFollow> followList) {
        this.followList = followList;
        return this;
    }

    public HotFollowView(Context context) {
        super(context);
        initView();
    }

    public HotFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so its children sit under this LinearLayout and
        // mainLayout is looked up among them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hot_follow_layout, this, true);
        mainLayout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_layout);
    }

    public void showData() {

        // Each call appends to the items already shown, so calling showData twice without clear
        // shows every cover twice.
        for (int i = 0; i < followList.size(); i++) {
            // With no parent given, the XML layout parameters of the item root are dropped, and
            // addView gives the item the container's defaults.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.hot_follow_item, null);
            ImageView cover = (ImageView) v.findViewById(R.id.cover);
            HotFollow hotFollow = followList.get(i);
            ImageLoader.getInstance().displayImage(hotFollow.getUrl(), cover, ImageUtil.getDefaultOption());
            mainLayout.addView(v);
        }
    }

    public void clear() {
        mainLayout.removeAllViews();
    }
}
