/*
 * Binds one ArticleInfoData to a row: the cover image is loaded by ImageLoader, and the title and
 * the read count are written into text views.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.article.ArticleInfoData;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

/**
 * 查询文章的适配器
 */
public class MyArticleSearchAdapter extends HelperAdapter<ArticleInfoData> {


    public MyArticleSearchAdapter(List<ArticleInfoData> mList, Context context, int... layoutIds) {

        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final ArticleInfoData data) {
        ImageView picIv = viewHolder.getView(R.id.pic);
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), picIv, ImageUtil.initDisplayImageOptions());

        viewHolder.setText(R.id.title, data.getTitle());
        // The read count is concatenated with a readers suffix. For example, 120 becomes "120
        // 人阅读".
        viewHolder.setText(R.id.num, data.getReadNum() + " 人阅读");
    }
}
