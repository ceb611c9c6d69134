/*
 * Renders one search-result section of article rows inside an inflated layout with a title, a row
 * container and a "more" area. Callers configure it through chained setters and then call
 * showData, which builds at most three rows from the article list, fills each with tags, a
 * formatted title and a read count, and routes row and "more" taps to the SearchArticleListener.
 * The "more" area appears only when the list holds more than three articles. showData only appends
 * rows, so clear must run before a new list is shown in the same view.
 */
package info.belmeza.novice.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.search.Article;
import info.belmeza.novice.view.ColorPhrase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchArticleView extends LinearLayout {
    private String titleText;
    private String moreText;
    private int teacherType;
    private List<Article> articleList;
    private LinearLayout mainLayout;
    private RelativeLayout moreLayout;
    private TextView titleTv, bottomTv;
    private SearchArticleListener listener;

    /**
     * Each setter only stores its value and returns this so calls can be chained; nothing is drawn
     * until showData runs.
     */
    public SearchArticleView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public SearchArticleView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * The list must be non-null before showData, which reads its size and elements without a null
     * check.
     */
    public SearchArticleView setLiveList(List<Article> articleList) {
        this.articleList = articleList;
        return this;
    }

    public SearchArticleView setListType(int teacherType) {
        this.teacherType = teacherType;
        return this;
    }

    public SearchArticleView setListener(SearchArticleListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchArticleView(Context context) {
        super(context);
        initView();
    }

    public SearchArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this; attachToRoot true adds the layout as this view's child,
     * and the four views found here are reused by every later showData.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rec_teacher_layout_search, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        moreLayout = view.findViewById(R.id.more_layout);
        bottomTv = view.findViewById(R.id.more);
        titleTv = view.findViewById(R.id.title);
    }

    public void showData() {
        titleTv.setText("— " + titleText + " —");
        bottomTv.setText(moreText);
        // Caps the rows at three: 5 articles give len 3, 2 articles give len 2, and an empty list
        // adds no rows.
        int len = 3;
        if (articleList.size() <= 3) {
            len = articleList.size();
        }
        for (int i = 0; i < len; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.search_article_item, null);
            TextView questionTv = v.findViewById(R.id.title);
            TextView answerTv = v.findViewById(R.id.read_num);
            TagFlowLayout flowLayout = v.findViewById(R.id.flow_layout);
            // Declared final so each row's click listener reports its own article rather than the
            // last one in the loop.
            final Article article = articleList.get(i);
            String tag = article.getLabel();
            // A null or empty label hides the tag strip instead of leaving an empty one.
            if (TextUtils.isEmpty(tag)) {
                flowLayout.setVisibility(View.GONE);
            } else {
                // Labels are comma separated and only the part after the last hyphen of each is
                // shown, so "java,dev-android" becomes the tags "# java" and "# android"; a part
                // with no hyphen is shown whole.
                String[] first = tag.split(",");
                flowLayout.setAdapter(new TagAdapter<String>(first) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_normal_article, flowLayout, false);
                        String[] secString = s.split("-");
                        tv.setText("# " + secString[secString.length - 1]);
                        return tv;
                    }
                });
            }
            CharSequence chars = "";
            String text = article.getTitle();
            // If formatting throws, the title falls back to the raw text.
            try {
                chars = ColorPhrase.from(text).withSeparator("<>").innerColor(0xFFEC6941).outerColor(0xFF353535).format();
            } catch (Exception e) {
                chars = text;
            }
            questionTv.setText(chars);
            answerTv.setText(article.getReadNum() + "阅读");
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickArticle(article);
                    }
                }
            });
            mainLayout.addView(v);
            // Because this is set inside the loop, the "more" tap handler exists only once at
            // least one row was built, and each iteration replaces the previous identical handler.
            bottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreArticle();
                    }
                }
            });
        }
        // Visibility is reset on every call so a view reused for a longer list shows the "more"
        // area again; with three or fewer articles it ends up hidden.
        moreLayout.setVisibility(View.VISIBLE);
        if (articleList.size() <= 3) {
            moreLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Merges two JSON array strings into one string of at most three entries joined by " | ", e.g.
     * ["a","b"] and ["c","d"] give "a | b | c"; two empty inputs give "". A parse error keeps the
     * entries read so far, and an error in lable1 skips lable2.
     */
    private String getTags(String lable1, String lable2) {
        String s = "";
        if (TextUtils.isEmpty(lable1) && TextUtils.isEmpty(lable2)) {
            s = "";
        } else {
            List<String> list = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(lable1)) {
                    JSONArray array = new JSONArray(lable1);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
                if (!TextUtils.isEmpty(lable2)) {
                    JSONArray array = new JSONArray(lable2);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int size = 3;
            if (list.size() <= 3)
                size = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                sb.append(" | ");
            }
            // Drops the trailing " | "; Math.max keeps the range valid when nothing was appended,
            // as with two "[]" inputs.
            sb.delete(Math.max(0, sb.length() - 3), sb.length());
            s = sb.toString();
        }
        return s;
    }

    /**
     * Removes only the rows; title, "more" text, list and listener stay as they were set.
     */
    public void clear() {
        mainLayout.removeAllViews();
    }

    public interface SearchArticleListener {
        public void onClickArticle(Article article);

        public void onClickMoreArticle();
    }
}
