/*
 * A horizontal ad carousel: a LinearLayout that inflates a layout holding a GalleryRecyclerView
 * and feeds it ADInfoData items through the inner AdTopAdapter. Every constructor runs init, which
 * sets up the layout manager, the adapter, the paging settings and the click callback in one pass.
 * setViewList then replaces the adapter's data. Each card is 298x182 dp, with an extra outer
 * margin on the first and last cards, and Glide loads the image found at the item's link. A tap
 * reports the item's position to the OnAdClickListener if one is set.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.view.gallery.GalleryRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdTopNewViewPager extends LinearLayout {

    private Context context;
    private OnAdClickListener onItemClickListener;
    /**
     * Item count of the last list passed to setViewList.
     */
    private int totalPage;
    /**
     * Holds the last list passed to setViewList and starts out empty.
     */
    private ArrayList<ADInfoData> dataList = new ArrayList<>();
    GalleryRecyclerView recyclerView;
    AdTopAdapter mAdapter;

    public AdTopNewViewPager(Context context) {
        super(context);
        init(context);
    }

    public AdTopNewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdTopNewViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(OnAdClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    /**
     *  初始化资源文件
     */
    private void initView() {
        // Inflates with attachToRoot set to true, so the layout is added to this view and
        // findViewById searches that inflated tree for the gallery list.
        recyclerView = (GalleryRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.top_view_pager_new, this, true).findViewById(R.id.rv_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向滑动
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each card is inflated from item_localimage2 and filled in by AdTopAdapter.convert.
        mAdapter = new AdTopAdapter(R.layout.item_localimage2);
        //设置item动画
        mAdapter.openLoadAnimation(1);
        //第一次加载时不播放动画，之后加载时，从第3条之后播放加载动画
        mAdapter.setNotDoAnimationCount(3);

        //设置适配器
        mAdapter.bindToRecyclerView(recyclerView);
        // Sets fling speed, page spacing, scale factor, autoplay timing and start position on the
        // gallery, ending with setUp. The null check inside the click callback lets taps arrive
        // before any listener is set.
        recyclerView.initFlingSpeed(9000)
                .initPageParams(0, 40)
                .setAnimFactor(0.1f)
                .autoPlay(false)
                .intervalTime(2000)
                .initPosition(1)//在setAdapter调用之后调用，默认是第一项
                .setOnItemClickListener(new GalleryRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(position);
                        }
                    }
                })
                .setUp();

    }

    public void setViewList(ArrayList<ADInfoData> list) {
        // The list must not be null, because its size is read first.
        totalPage = list.size();
        dataList = list;
        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).getLink());
        }
        mAdapter.setNewData(list);
    }


    public interface OnAdClickListener {
        void onItemClickListener(int position);
    }

    /**
     * 自定义适配控件的适配器
     */
    class AdTopAdapter extends BaseQuickAdapter<ADInfoData, BaseViewHolder> {

        /**
         * Starts with null data; items arrive later through setNewData.
         */
        public AdTopAdapter(int resources) {
            super(resources, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ADInfoData item) {
            RelativeLayout layout = helper.getView(R.id.image_layout);
            // New layout params are built on every bind, so a recycled view never keeps the
            // margins of the position it showed before.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 298),DisplayUtils.dip2px(getContext(), 182));
            // An item counts as first or last when its link, topic and target URL all equal those
            // of mData's first or last entry. A duplicate of the first item anywhere in the list
            // therefore also gets the left margin, and with a single item the first branch wins.
            // For example, three distinct items get left 6 dp and top 3 dp, then top 3 dp only,
            // then right 6 dp and top 3 dp.
            if(mData.get(0).getLink().equals(item.getLink())&&mData.get(0).getTopic().equals(item.getTopic())&&mData.get(0).getTargetUrl().equals(item.getTargetUrl())){
                layoutParams.setMargins(DisplayUtils.dip2px(getContext(), 6),DisplayUtils.dip2px(getContext(), 3),0,0);
            }else if(mData.get(mData.size()-1).getLink().equals(item.getLink())&&mData.get(mData.size()-1).getTopic().equals(item.getTopic())&&mData.get(mData.size()-1).getTargetUrl().equals(item.getTargetUrl())){
                layoutParams.setMargins(0,DisplayUtils.dip2px(getContext(), 3),DisplayUtils.dip2px(getContext(), 6),0);
            }else {
                layoutParams.setMargins(0,DisplayUtils.dip2px(getContext(), 3),0,0);
            }
            layout.setLayoutParams(layoutParams);

            ImageView imageView = helper.getView(R.id.ivPost);
            // Loads the item's link center-cropped, on top of GlideUtil's default options.
            Glide.with(mContext)
                    .load(item.getLink())
                    .apply(GlideUtil.getDefaultOption().centerCrop())
                    .into(imageView);
            layout.setBackgroundResource(R.drawable.shadow);
        }
    }

    public GalleryRecyclerView getRecyclerView() {
        return recyclerView;
    }


}
