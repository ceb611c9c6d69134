/*
 * Binds one ranking row per RankingInfoData. Each row shows the consultant's photo, name and
 * title, a rank badge or rank number, and a count followed by a unit. The unit comes from the type
 * given to the constructor, so one unit applies to every row. Tapping the row opens that
 * consultant's page through ConsultantPagerActivity.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.RankingInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class RankingAdapter extends HelperAdapter<RankingInfoData> {
    /**
     * Set once by the constructor and only read in HelpConvert to choose the unit suffix. An empty
     * or unmatched value leaves the suffix empty.
     */
    String type = "";

    public RankingAdapter(List<RankingInfoData> mList, Context context, String type, int... layoutId) {
        super(mList, context, layoutId);
        this.type = type;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position,
                            final RankingInfoData data) {
        ImageView iv = viewHolder.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), iv, ImageUtil.initYDisplayImageOptions());
        TextView num = viewHolder.getView(R.id.num);
        ImageView numIv = viewHolder.getView(R.id.numIv);
        viewHolder.setText(R.id.name, data.getConsultants_name());
        viewHolder.setText(R.id.title, data.getTitle());
        LinearLayout mainll = viewHolder.getView(R.id.main);

        // Ranks "1" to "3" show a drawable badge and hide the number with INVISIBLE, so its space
        // is kept. Any other rank, such as "12", hides the badge and shows the text "12". Both
        // views are set in every case because rows are reused.
        switch (data.getNO_ID()) {
            case "1":
                numIv.setVisibility(View.VISIBLE);
                num.setVisibility(View.INVISIBLE);
                numIv.setImageResource(R.drawable.f_n);
                break;
            case "2":
                numIv.setVisibility(View.VISIBLE);
                num.setVisibility(View.INVISIBLE);
                numIv.setImageResource(R.drawable.s_n);
                break;
            case "3":
                numIv.setVisibility(View.VISIBLE);
                num.setVisibility(View.INVISIBLE);
                numIv.setImageResource(R.drawable.t_n);
                break;
            default:
                numIv.setVisibility(View.INVISIBLE);
                num.setVisibility(View.VISIBLE);
                num.setText(data.getNO_ID());
                break;
        }
        // The same units as the user's own row (RankingMe): "1" gives "元", "2" and "3" give "单"
        // and "4" gives "场". Any other type leaves the suffix empty.
        String t = "";
        switch (type) {
            case "1":
                t = "元";
                break;
            case "2":
                t = "单";
                break;
            case "3":
                t = "单";
                break;
            case "4":
                t = "场";
                break;
        }

        // The first non-empty field wins, in the order price, consult count, wealth, live count.
        // For example, an empty price with consult count "8" and type "2" shows "8单".
        if (!TextUtils.isEmpty(data.getPrice())) {
            viewHolder.setText(R.id.count, data.getPrice() + t);
        } else {
            if (!TextUtils.isEmpty(data.getConsult_count())) {
                viewHolder.setText(R.id.count, data.getConsult_count() + t);
            } else {
                if (!TextUtils.isEmpty(data.getWealth())) {
                    viewHolder.setText(R.id.count, data.getWealth() + t);
                } else {
                    if (!TextUtils.isEmpty(data.getLive_count())) {
                        viewHolder.setText(R.id.count, data.getLive_count() + t);
                    }
                }
            }
        }

        // A new listener is set on every bind, so a reused row always opens the consultant of the
        // data it currently shows.
        mainll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext, data.getUser_code());
            }
        });
    }

}
