/*
 * Binds each search-result article to a list row: a tag strip built from the article's label, a
 * highlighted title, a read count, and a tap that opens the article in a web page. HelpConvert
 * runs once per row with that row's view holder and item. It looks up the child views by id, fills
 * them from the Article getters, and attaches a click listener that captures that article. The
 * adapter declares no fields of its own.
 */
package info.belmeza.novice.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.bean.search.Article;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.ColorPhrase;

import java.util.List;

/**
 * 搜索相关资讯数据适配器
 */
public class SearchArticleAdapter extends HelperAdapter<Article> {

    public SearchArticleAdapter(List<Article> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final Article article) {

        LinearLayout mainLayout = viewHolder.getView(R.id.main_layout);
        TextView questionTv = viewHolder.getView(R.id.title);
        TextView answerTv = viewHolder.getView(R.id.read_num);
        final TagFlowLayout flowLayout = viewHolder.getView(R.id.flow_layout);

        String tag=article.getLabel();
        // An empty or null label hides the tag strip. Both branches set visibility because the
        // holder's views can carry the state of an earlier row.
        if (TextUtils.isEmpty(tag)){
            flowLayout.setVisibility(View.GONE);
        }else {
            flowLayout.setVisibility(View.VISIBLE);
            // Each comma-separated entry becomes one tag, e.g. "a,b-c" gives the two tags "a" and
            // "b-c".
            final String[] first=tag.split(",");
            flowLayout.setAdapter(new TagAdapter<String>(first) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The tag is inflated against flowLayout without attaching, so it takes the
                    // strip's layout params and is left for the flow layout to add.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_article,flowLayout,false);
                    String[] secString=s.split("-");
                    // Only the text after the last "-" is shown, so "b-c" displays as "# c" and
                    // "a", which has no dash, as "# a".
                    tv.setText("# "+secString[secString.length-1]);
                    return tv;
                }
            });
        }

        String text = article.getTitle();
        CharSequence chars = "";
        // If formatting throws, the title falls back to the raw text.
        try {
            // Formats with "<>" as the separator and two fully opaque ARGB colors (alpha 0xFF),
            // one for inner and one for outer text.
            chars = ColorPhrase.from(text)
                    .withSeparator("<>")
                    .innerColor(0xFFEC6941)
                    .outerColor(0xFF353535)
                    .format();
        }catch (Exception e){
            chars = text;
        }



        questionTv.setText(chars);
        // Read count followed by the word for reads, e.g. 120 shows as "120阅读".
        answerTv.setText(article.getReadNum()+"阅读");

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page titled "article details". Its URL is the ARTICLE base plus
                // the article id and the logged-in account, e.g. id 42 with account u1 gives
                // ARTICLE + "42&userCode=u1".
                WebActivity.start(mContext, "文章详情",
                        Urls.StaticHtml.ARTICLE + article.getArticleId() + "&userCode=" + Preferences.getUserAccount(), true);
            }
        });
    }
}
