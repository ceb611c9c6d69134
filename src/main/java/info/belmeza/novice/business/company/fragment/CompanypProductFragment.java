/*
 * Shows one product. newInstance stores the ProductList in the arguments under "data", and
 * initViewsAndEvents reads it back. It loads the image into logoIv, fills the title, description
 * and link texts, and shows the link row only when the link is non-empty; tapping that row opens
 * WebActivity with the product name and link. setNum is called by the pager adapter right after
 * creation, before the views exist, so it applies the position label after a 500 ms delay.
 */
package info.belmeza.novice.business.company.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.business.company.bean.ProductList;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.util.GlideUtil;

/**
 * <p>描述：我的产品</p>
 */
public class CompanypProductFragment extends BaseCommonFragment {

    @Bind(R.id.logo)
    RoundedImageView logoIv;
    @Bind(R.id.desc)
    TextView descTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.url)
    TextView urlTv;
    @Bind(R.id.url_layout)
    LinearLayout urlLayout;
    @Bind(R.id.num)
    TextView numTv;

    /**
     * Android needs a public no-argument constructor to recreate the fragment. The product
     * therefore travels in the arguments rather than through a constructor.
     */
    public CompanypProductFragment() {
    }

    public static CompanypProductFragment newInstance(ProductList data) {
        CompanypProductFragment fragment = new CompanypProductFragment();
        Bundle arguments = new Bundle();
        // The key "data" must match the one read in initViewsAndEvents.
        arguments.putSerializable("data", data);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_company_product;
    }

    @Override
    protected void initViewsAndEvents() {
        // Declared final so the click listener below can capture it.
        final ProductList data = (ProductList) getArguments().getSerializable("data");
        Glide.with(mContext).load(data.getProUrl()).apply(GlideUtil.getDefaultOption()).into(logoIv);
        descTv.setText(data.getProDesc());
        // TextUtils.isEmpty treats null and "" alike, and both hide the link row.
        if (!TextUtils.isEmpty(data.getProLink())) {
            urlLayout.setVisibility(View.VISIBLE);
        } else {
            urlLayout.setVisibility(View.GONE);
        }
        titleTv.setText(data.getProName());
        urlTv.setText(data.getProLink());

        // The listener is attached even when the row is hidden, but a GONE view receives no taps.
        urlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(mContext, data.getProName(),data.getProLink(),false);
            }
        });
    }

    public void setNum(final String num) {
        // The Handler uses the looper of the calling thread, so run executes on that thread after
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check covers views not yet bound and views already unbound. In either case
                // the label is skipped, and the task does not run again.
                if(numTv!=null) {
                    numTv.setVisibility(View.VISIBLE);
                    numTv.setText(num);
                }
            }
        }, 500);
    }
}
