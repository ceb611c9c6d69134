/*
 * Shows saved search-history keywords as tags in a flow layout and lets the user clear them or
 * pick one. The constructor looks up the views and wires the clear icon. Callers then pass
 * keywords to setHistorySearchKey, which replaces the adapter and sends a tapped tag's text to the
 * registered SearchJobTagListener.
 */
package info.belmeza.novice.view.talents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.Random;

/**
 * 此类主要来显示搜索历史tags列表
 */
public class TalentsSearchTagModule {

    private Context context;
    private TagFlowLayout historyFlowLayout;
    private ImageView clearIv;
    private View rootView;
    private SearchJobTagListener listener;
    /**
     * getView picks one of these by a random index from 0 to 3, so the array length and the bound
     * passed to nextInt must stay equal.
     */
    private int[] backgrounds = {R.drawable.tag_normal_random1, R.drawable.tag_normal_random2,
            R.drawable.tag_normal_random3, R.drawable.tag_normal_random4};

    public interface SearchJobTagListener{
        public void onTagClick(String tag);
    }

    public TalentsSearchTagModule(View rootView, Context context){
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    public void setSearchLayoutOnClickListener(SearchJobTagListener listener){
        this.listener = listener;
    }

    private void initViews(){
        historyFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.history_flow_layout);
        clearIv = (ImageView) rootView.findViewById(R.id.laji);
        clearIv.setVisibility(View.INVISIBLE);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.removeString("search_talents_history");
                // Hidden here because setHistorySearchKey only ever makes the icon visible, so
                // passing it an empty array alone would leave the icon showing.
                clearIv.setVisibility(View.INVISIBLE);
                setHistorySearchKey(new String[]{});
                ToastUtil.show("清除成功");
            }
        });
    }

    /**
     * historySearchKeys must be non-null, since its length is read at once; an empty array gives
     * an empty layout.
     */
    public void setHistorySearchKey(final String[] historySearchKeys){
        if(historySearchKeys.length != 0)
            clearIv.setVisibility(View.VISIBLE);
        historyFlowLayout.setAdapter(new TagAdapter<String>(historySearchKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_tv2, historyFlowLayout, false);
                // A colour is drawn each time a tag view is built, so tags can change colour
                // whenever the layout rebuilds them.
                tv.setBackgroundDrawable(context.getResources().getDrawable(backgrounds[new Random().nextInt(4)]));
                tv.setText(s);
                return tv;
            }
        });

        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(listener != null)
                    listener.onTagClick(historySearchKeys[position]);
                return false;
            }
        });
    }

}
