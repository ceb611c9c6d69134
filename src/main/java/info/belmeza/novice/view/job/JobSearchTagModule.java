/*
 * Fills two tag flow layouts, hot searches and search history, with keyword chips and forwards the
 * text of a tapped chip to one SearchJobTagListener. The constructor looks up the views and wires
 * the clear icon. setHotSearchKey and setHistorySearchKey each install a fresh adapter and click
 * handler, so calling them again replaces the shown keywords. The clear icon starts invisible, is
 * shown when a non-empty history is set, and on tap drops the saved history and hides the history
 * section.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * tag搜索模块
 */
public class JobSearchTagModule {
    private View rootView;
    private Context context;
    private TagFlowLayout hotFlowLayout, historyFlowLayout;
    private ImageView clearIv;
    private SearchJobTagListener listener;

    /**
     * The listener is read at click time, so it may be set before or after the keywords.
     */
    public void setSearchLayoutOnClickListener(SearchJobTagListener listener){
        this.listener = listener;
    }

    public JobSearchTagModule(View root, Context context){
        this.context = context;
        this.rootView = root;
        initViews();
    }

    public interface SearchJobTagListener{
        void onTagClick(String result);
    }
    /**
     * Four chip backgrounds; getView picks one at random each time a chip view is built, so a
     * chip's colour can change whenever its view is rebuilt.
     */
    private int[] backgrounds = new int[]{R.drawable.tag_normal_random1, R.drawable.tag_normal_random2,R.drawable.tag_normal_random3,R.drawable.tag_normal_random4};
    RelativeLayout historyLayout;
    private void initViews() {
        hotFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.hot_flow_layout);
        historyFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.history_flow_layout);
        clearIv = (ImageView) rootView.findViewById(R.id.laji);
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.history_layout);

        // Kept hidden until setHistorySearchKey receives at least one keyword.
        clearIv.setVisibility(View.INVISIBLE);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the stored history under this key, hides the section, and installs an
                // empty adapter so old chips are not left on screen.
                Preferences.removeString("search_job_history");
                historyLayout.setVisibility(View.GONE);
                setHistorySearchKey(new String[]{});
                ToastUtil.show("清除成功");
            }
        });
    }

    public void setHotSearchKey(final ArrayList<String> hotSearchKeys){
        hotFlowLayout.setAdapter(new TagAdapter<String>(hotSearchKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_tv2,hotFlowLayout,false);
                // nextInt(4) returns 0 to 3, matching the four entries of backgrounds.
                Drawable drawable = context.getResources().getDrawable(backgrounds[new Random().nextInt(4)]);
                tv.setBackgroundDrawable(drawable);
                tv.setText(keyword);
                return tv;
            }
        });
        hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(listener != null) {
                    // position indexes the same list the adapter was built from, so chip order and
                    // list order agree.
                    listener.onTagClick(hotSearchKeys.get(position));
                }

                return false;
            }
        });

    }

    public void setHistorySearchKey(final String[] historySearchKeys){
        // historySearchKeys must not be null; an empty array skips this branch, leaving visibility
        // as it was, but still replaces the adapter.
        if(historySearchKeys.length != 0) {
            clearIv.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        }

        historyFlowLayout.setAdapter(new TagAdapter<String>(historySearchKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_tv2,historyFlowLayout,false);
                Drawable drawable = context.getResources().getDrawable(backgrounds[new Random().nextInt(4)]);
                tv.setBackgroundDrawable(drawable);
                tv.setText(keyword);
                return tv;
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(listener != null) {
                    // The handler holds the array it was given; a later call installs a new
                    // handler for its own array instead of changing this one.
                    listener.onTagClick(historySearchKeys[position]);
                }

                return false;
            }
        });
    }
}
