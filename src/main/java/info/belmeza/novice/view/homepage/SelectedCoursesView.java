/*
 * Shows a titled row of course items, each with a cover image and a title, built from a list of
 * SpecialSubjects supplied through chained setters. showData renders every entry with no cap. Item
 * taps and bottom-link taps go to a RecLiveListener, and clear removes the items again.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.SpecialSubjects;
import info.belmeza.novice.util.GlideUtil;

import java.util.ArrayList;

public class SelectedCoursesView extends LinearLayout{
    //直播课类型
    public static final int LIVE_TYPE_COMPANY = 1;
    public static final int LIVE_TYPE_LESSION = 3;

    private LinearLayout mainLayout;
    private ArrayList<SpecialSubjects> liveList;
    private RecLiveListener listener;
    private int liveType;
    private TextView bottomTv;
    private String titleText;
    private TextView titleTv;

    /**
     * The value is not interpreted here; it is passed back as-is through onClickMoreLive.
     */
    public SelectedCoursesView setListType(int liveType){
        this.liveType = liveType;
        return this;
    }

    public SelectedCoursesView setListener(RecLiveListener listener){
       this.listener = listener;
       return this;
    }

    public SelectedCoursesView setTitleText(String titleText){
        this.titleText = titleText;
        return this;
    }

    public SelectedCoursesView setLiveList(ArrayList<SpecialSubjects> liveList){
       this.liveList = liveList;
       return this;
    }

    /**
     * Each constructor calls super directly and then inflates the layout once.
     */
    public SelectedCoursesView(Context context) {
        super(context);
        initView();
    }

    public SelectedCoursesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectedCoursesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_live_layout, this, true);
        titleTv = view.findViewById(R.id.title);
        bottomTv = view.findViewById(R.id.more);
        mainLayout = view.findViewById(R.id.horizontalScrollView_layout);

    }

    /**
     * The list must be set first. Items are appended to the container, so call clear before
     * rebuilding to avoid showing duplicates.
     */
    public void showData(){
        titleTv.setText(titleText);
        for (int i=0; i<liveList.size(); i++){
            View v = LayoutInflater.from(getContext()).inflate(R.layout.rec_live_item, null);
            ImageView cover = v.findViewById(R.id.cover);
            // Captured as a final local so each item reports its own entry when tapped.
            final SpecialSubjects recLive = liveList.get(i);
            Glide.with(getContext()).load(recLive.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(cover);
            TextView title = v.findViewById(R.id.live_title);
            title.setText(recLive.getTitle());
            mainLayout.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickLive(recLive);
                    }
                }
            });
            // The bottom link's handler is attached inside the loop, so with an empty list the
            // link gets no handler and taps on it do nothing.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickMoreLive(liveType);
                    }
                }
            });
        }
    }

    public void clear(){
        mainLayout.removeAllViews();
    }

    /**
     * Exposes the item container so callers can reach the added item views directly.
     */
    public LinearLayout getMainLayout(){
        return mainLayout;
    }

    public interface RecLiveListener{
        void onClickLive(SpecialSubjects recLive);
        void onClickMoreLive(int type);
    }
}
