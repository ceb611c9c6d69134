/*
 * Shows a block with three fixed topic tags, a list of articles and a "more" link. initView
 * inflates the layout and wires the tags and the link. setStuffList must then be called before
 * showData, which attaches an adapter that binds each article row from that list. Tag taps open
 * the article screen directly, while the "more" link and article taps are reported to a
 * StuffListener.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.ArticleActivity;
import info.belmeza.novice.bean.homepage.newversion.Stuff;
import info.belmeza.novice.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class StuffView extends LinearLayout{
    private TagAdapter<String> adapter;
    /**
     * The fixed tag texts. The adapter renders them by position and the tag click handler looks up
     * the text by the same position, so their order matters to both.
     */
    private List<String> labels = new ArrayList<>();
    private RelativeLayout mainLayout;
    private List<Stuff> stuffList;
    private StuffListener listener;
    private ListView listView;
    private Context mContext;
    private TextView moreTv;
    private TagFlowLayout tagLayout;

    public StuffView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public StuffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public StuffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public StuffView setStuffList(List<Stuff> stuffList){
        this.stuffList = stuffList;
        return this;
    }

    public StuffView setListener(StuffListener listener){
        this.listener = listener;
        return this;
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_stuff_layout, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreTv = view.findViewById(R.id.more);
        listView = view.findViewById(R.id.gridview);
        tagLayout = view.findViewById(R.id.id_flowlayout);

        labels.add("简历");
        labels.add("面试");
        labels.add("职场心理");
        adapter = new TagAdapter<String>(labels){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false because TagFlowLayout adds the returned view itself; each
                // tag is drawn in dark grey text.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setText(s);
                return tv;
            }

        };
        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag taps open the article screen with the tag text, bypassing the listener;
                // returning true marks the click as handled.
                ArticleActivity.start(mContext, labels.get(position));
                return true;
            }
        });

        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so setListener may be called after
                // construction.
                if (listener != null){
                    listener.onClickStuff();
                }
            }
        });
    }

    /**
     * A new adapter is created on each call, and it reads stuffList when rows are requested, so
     * setStuffList must come first.
     */
    public void showData(){
        final StuffAdapter adapter = new StuffAdapter();
        listView.setAdapter(adapter);
    }

    public interface StuffListener{
        void onClickStuff();
        void onClickArticle(String articleId);
    }


    /**
     * Binds stuffList entries. Each row shows a cover, a read count (120 becomes "120 人看过") and
     * the title, and reports a tap through onClickArticle with the article id.
     */
    class StuffAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return stuffList.size();
        }

        @Override
        public Object getItem(int i) {
            return stuffList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored, so each
            // row's click handler captures its own stuff entry.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_article_home, null);
            ImageView cover = layout.findViewById(R.id.pic);
            TextView readNumber = layout.findViewById(R.id.num);
            TextView title = layout.findViewById(R.id.title);
            final Stuff stuff = stuffList.get(position);
            Glide.with(mContext).load(stuff.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(cover);
            readNumber.setText(stuff.getReadTotalNum()+" 人看过");
            title.setText(stuff.getTitle());
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickArticle(stuff.getArticleId());
                    }
                }
            });
            return layout;
        }
    }
}
