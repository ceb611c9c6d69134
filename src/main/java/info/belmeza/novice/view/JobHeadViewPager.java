/*
 * Shows a full-width image carousel of two fixed drawables and forwards taps on a page to an
 * optional listener. Every constructor calls init, which stores the context and calls initView.
 * initView inflates the layout, sizes the banner and calls setViewList. That method fills images,
 * attaches page holders, dot indicators and the click handler to the banner, and then starts
 * automatic paging. The images list is shared by setViewList, which fills it, and startTurning,
 * which reads its size. Callers pause and resume paging with stopTurning and startTurning.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;

public class JobHeadViewPager extends LinearLayout {
    private ConvenientBanner convenientBanner;

    /**
     * Kept so that setViewList's holder factory can pass it to each JobAdapter it creates.
     */
    private Context context;

    private onItemClickListener onItemClickListener;

    public JobHeadViewPager(Context context) {
        super(context);
        init(context);
    }

    public JobHeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobHeadViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflating with attachToRoot true adds the layout as a child of this view, so
        // findViewById searches the inflated tree.
        convenientBanner = (ConvenientBanner) LayoutInflater.from(getContext()).inflate(R.layout.job_top_view_pager_new, this, true).findViewById(R.id.convenientBanner);
        int width = 0;
        int height = 0;
        width = DisplayUtils.getScreenWidth(getContext());
        // The height is 24% of the screen width; for example, a 1080px-wide screen gives 1080 *
        // 0.24 = 259.2, truncated to 259px.
        height = (int) (width * 0.24);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        convenientBanner.setLayoutParams(layoutParams);
        setViewList();
    }

   /**
    * It is filled by setViewList, which runs inside the constructors, so it must be initialised
    * before that call; field initialisers run before the constructor body, which guarantees this.
    */
   ArrayList<Integer> images = new ArrayList<>();


    public void setViewList() {
        images.add(R.drawable.app_job_bg);
        images.add(R.drawable.app_job_bg2);
        // The factory creates one JobAdapter for each page, built on the item_localimage layout,
        // and the banner gives each holder one drawable id from images.
        convenientBanner.setPages(new CBViewHolderCreator() {
                                      @Override
                                      public JobAdapter createHolder(View itemView) {
                                          return new JobAdapter(itemView, context);
                                      }

                                      @Override
                                      public int getLayoutId() {
                                          return R.layout.item_localimage;
                                      }
                                  }, images).setPageIndicator(new int[]{R.drawable.app_job_no_select, R.drawable.app_job_select})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The listener is read at tap time, so one set with setListener after
                        // construction still receives taps.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(position);
                        }
                    }
                });
        startTurning();
    }

    /**
     * Binds one drawable resource id to one page; initView finds the image view, and updateUI
     * applies the id.
     */
    class JobAdapter extends Holder<Integer> {

        private ImageView imageView;

        private Context context;

        public JobAdapter(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(Integer data) {
            // A null id or a missing view leaves the page's image unchanged.
            if (imageView != null && data != null) {
                imageView.setImageResource(data);
            }
        }


    }

    public void startTurning() {
        if (convenientBanner != null) {
            // Paging starts only when the banner is not already turning and there are at least two
            // images; with the two fixed drawables, both conditions hold on the first call.
            if (!convenientBanner.isTurning() && images.size() > 1)
                convenientBanner.startTurning();
        }

    }

    public void stopTurning() {
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }

    }

    public interface onItemClickListener {
        void onItemClickListener(int index);
    }
}
