/*
 * Binds one ranking entry to a row view: photo, name, title, rank, and a count whose unit depends
 * on the ranking type. It also makes the row open the consultant's page. The rank image is hidden
 * up front, so only the text rank shows.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.RankingInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;

public class RankingMe {
    private Context context;
    private View rootView;

    private RelativeLayout mainLayout;
    private TextView countTv;
    private ImageView headIv;
    private TextView nameTv;
    private TextView titleTv;
    private TextView numTv;

    public RankingMe(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        headIv = (ImageView) rootView.findViewById(R.id.head);
        nameTv = (TextView) rootView.findViewById(R.id.name);
        titleTv = (TextView) rootView.findViewById(R.id.title);
        numTv = (TextView) rootView.findViewById(R.id.num);
        countTv = (TextView) rootView.findViewById(R.id.count);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.numIv);
        imageView.setVisibility(View.INVISIBLE);
    }

    public void setData(final RankingInfoData data, String type) {
        ImageLoader.getInstance().displayImage(data.getPhoto(),headIv,ImageUtil.initYDisplayImageOptions());
        nameTv.setText(data.getConsultants_name());
        titleTv.setText(data.getTitle());
        // A rank of "-1" is shown as blank; a null rank throws NullPointerException here.
        if (data.getNO_ID().equals("-1")) {
            numTv.setText("");
        } else {
            numTv.setText(data.getNO_ID());
        }

        String unit = "";
        // A null type throws NullPointerException in the string switch. Unknown types leave the
        // unit empty, and "2" and "3" map to the same unit.
        switch (type) {
            case "1":
                unit = "元";
                break;
            case "2":
                unit = "单";
                break;
            case "3":
                unit = "单";
                break;
            case "4":
                unit = "场";
                break;
            default:
                break;
        }
        // The first non-empty value among price, consult count and wealth wins. If all are empty
        // the previous text stays, which matters when a row view is reused.
        if (!TextUtils.isEmpty(data.getPrice())) {
            countTv.setText(data.getPrice() + unit);
        } else if (!TextUtils.isEmpty(data.getConsult_count())) {
            countTv.setText(data.getConsult_count() + unit);
        } else if (!TextUtils.isEmpty(data.getWealth())) {
            countTv.setText(data.getWealth() + unit);
        }

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each setData call replaces this handler, so the click opens the page for the
                // entry from the latest call.
                ConsultantPagerActivity.start(context, data.getUser_code());
            }
        });
    }


}
