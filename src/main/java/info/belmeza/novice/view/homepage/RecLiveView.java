/*
 * Shows a titled row of live-session cards, each with a cover image and a title, built from
 * rec_live_layout. The caller configures it with setListType, setTitleText, setLiveList and
 * setListener, then calls showData. showData sets the title and appends one rec_live_item per live
 * into the horizontalScrollView_layout container. A card tap passes its HomePageLive to the
 * listener, and the "more" link passes back the stored liveType.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.HomePageLive;
import info.belmeza.novice.util.GlideUtil;

import java.util.ArrayList;

public class RecLiveView extends LinearLayout {


    private ArrayList<HomePageLive> liveList;
    private LinearLayout mainLayout;
    private TextView bottomTv;
    private RecLiveListener listener;
    /**
     * The divider with id xian from the container layout, which setvViewGone hides. The local v
     * inside showData is a different view.
     */
    private View v;
    /**
     * Whatever value setListType stored, such as LIVE_TYPE_COMPANY or LIVE_TYPE_LESSION, is passed
     * back unchanged through onClickMoreLive.
     */
    private int liveType;
    private String titleText;
    private TextView titleTv;

    public final static int LIVE_TYPE_COMPANY = 1;
    public final static int LIVE_TYPE_LESSION = 3;

    public RecLiveView setListType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    public RecLiveView setListener(RecLiveListener listener) {
        this.listener = listener;
        return this;
    }

    public RecLiveView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public RecLiveView setLiveList(ArrayList<HomePageLive> liveList) {
        this.liveList = liveList;
        return this;
    }

    public interface RecLiveListener {
        void onClickMoreLive(int liveType);

        void onClickLive(HomePageLive live);
    }


    public RecLiveView(Context context) {
        super(context);
        initView();
    }

    public RecLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_live_layout, this, true);
        titleTv = view.findViewById(R.id.title);
        bottomTv = view.findViewById(R.id.more);
        mainLayout = view.findViewById(R.id.horizontalScrollView_layout);
        v = view.findViewById(R.id.xian);
    }

    public void setvViewGone() {
        v.setVisibility(GONE);
    }

    /**
     * liveList must be set before this call. Because cards are only appended, clear should run
     * before a new list is shown.
     */
    public void showData() {
        titleTv.setText(titleText);

        for (int i = 0; i < liveList.size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.rec_live_item, null);
            // The last card gets 10dp of left padding and 17dp of right padding, and this call
            // also sets its top and bottom padding to 0.
            if (i == liveList.size() - 1) {
                v.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(17), 0);
            }
            ImageView cover = (ImageView) v.findViewById(R.id.cover);
            final HomePageLive recLive = liveList.get(i);
            // Glide loads the cover asynchronously into the ImageView, using the default request
            // options from GlideUtil.
            Glide.with(getContext()).load(recLive.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(cover);
            TextView title = (TextView) v.findViewById(R.id.live_title);
            title.setText(recLive.getLiveTitle());
            mainLayout.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickLive(recLive);
                    }
                }
            });
            // The more link reads liveType when it is tapped, so a value set with setListType
            // applies even if it changes after showData.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickMoreLive(liveType);
                    }
                }
            });
        }
    }

    public void clear() {
        mainLayout.removeAllViews();
    }


}
