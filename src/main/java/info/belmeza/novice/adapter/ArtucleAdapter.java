/*
 * Binds article rows for a list: each row gets its cover image, loaded by Glide with the shared
 * default options plus a center crop, a read count with the suffix " 人阅读" (so 120 shows as "120
 * 人阅读"), and the title.
 */
package info.belmeza.novice.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.article.ArticleInfoData;
import info.belmeza.novice.util.GlideUtil;

public class ArtucleAdapter extends BaseQuickAdapter<ArticleInfoData, BaseViewHolder> {
    public ArtucleAdapter(int layoutResId) {
        // Passing null as the data list means the rows are supplied later through the base
        // adapter.
        super(layoutResId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleInfoData item) {
        RoundedImageView logo = helper.getView(R.id.pic);
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(GlideUtil.getDefaultOption().centerCrop()).into(logo);
        helper.setText(R.id.num, item.getReadNum() + " 人阅读");
        helper.setText(R.id.title, item.getTitle());
    }
}
