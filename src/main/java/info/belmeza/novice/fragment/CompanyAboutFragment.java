/*
 * Shows one company's introduction, address, up to three photo thumbnails and its first product,
 * taken from a CompanyInfoData in the fragment arguments. newInstance packs the data and the
 * company code into those arguments. onFirstUserVisible unpacks them and builds a Uri for every
 * picture. It then runs setView to fill or hide each section, runs setListener to wire the clicks
 * and finally creates the image viewer helper. Photo clicks go through show into that helper, the
 * address row opens a map screen with the company name and address, and product clicks open the
 * all-products screen for comCode.
 */
package info.belmeza.novice.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.CompanyInfoData;
import info.belmeza.novice.business.company.activity.CompanyAllProductActivity;
import info.belmeza.novice.business.company.uitls.CustomIndexProvider;
import info.belmeza.novice.business.company.uitls.GlideSimpleLoader;
import info.belmeza.novice.business.job.map.JobMapActivity;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于他们 Fragment
*/
public class CompanyAboutFragment extends BaseCommonFragment {
    /**
     * Each field below is set by the ViewBinder when the layout is bound, and is null before
     * binding and after unbind.
     */
    @Bind(R.id.scrollview)
    NestedScrollView scrollView;
    @Bind(R.id.about)
    ExpandableTextView aboutTv;
    @Bind(R.id.enter)
    ImageView enterTv;
    @Bind(R.id.location)
    TextView locationTv;
    @Bind(R.id.pic_layout)
    LinearLayout picLayout;
    @Bind(R.id.photo_more)
    TextView photoMoreTv;
    @Bind(R.id.image1)
    RoundedImageView pic1Iv;
    @Bind(R.id.image2)
    RoundedImageView pic2Iv;
    @Bind(R.id.image3)
    RoundedImageView pic3Iv;
    @Bind(R.id.product_layout)
    LinearLayout productLayout;
    @Bind(R.id.logo)
    RoundedImageView logoIv;
    @Bind(R.id.product_more)
    TextView productMoreTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.url)
    TextView urlTv;
    @Bind(R.id.product)
    RelativeLayout product;
    @Bind(R.id.location_layout)
    RelativeLayout locationLayout;
    @Bind(R.id.about_layout)
    LinearLayout aboutLayout;

    private CompanyInfoData data;
    /**
     * Holds a Uri for every picture in the data, not only the three thumbnails, so the viewer can
     * be handed the full list.
     */
    private List<Uri> dataList = new ArrayList<>();
    private String comCode;
    /**
     * Stays null unless onFirstUserVisible found data. show reads it only from click handlers, and
     * those are attached in that same branch.
     */
    private ImageWatcherHelper iwHelper;

    /**
     * Use this factory so that onFirstUserVisible finds both arguments. CompanyInfoData must be
     * Serializable to go through putSerializable.
     */
    public static CompanyAboutFragment newInstance(CompanyInfoData data, String comCode) {
        CompanyAboutFragment companyNbFragment = new CompanyAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("comCode", comCode);
        companyNbFragment.setArguments(bundle);
        return companyNbFragment;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void onFirstUserVisible() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (CompanyInfoData) getArguments().getSerializable("data");
            comCode = getArguments().getString("comCode");
        }
        // With no data, nothing is filled and no listeners are attached, so the layout keeps its
        // inflated defaults.
        if (data != null) {
            for (int i = 0; i < data.getPictureList().size(); i++) {
                dataList.add(Uri.parse(data.getPictureList().get(i).getPicUrl()));
            }
            setView();
            setListener();
            // Created after the listeners are set. That works because the listeners use it only
            // when a click arrives.
            iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                    .setIndexProvider(new CustomIndexProvider());
        }
    }

    private void setView() {
        aboutTv.setText(data.getComIntroduce());
        // TextUtils.isEmpty is true for both null and zero-length text, and either case hides the
        // whole introduction block.
        if(TextUtils.isEmpty(data.getComIntroduce())){
            aboutLayout.setVisibility(View.GONE);
        }
        locationTv.setText(data.getComAddress());
        // Thumbnails load only for indexes that exist. With two pictures, images 0 and 1 load and
        // pic3Iv keeps its layout default; with none, the whole photo row is hidden.
        if (data.getPictureList().size() > 0) {
            picLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getPictureList().get(0).getPicUrl()).apply(GlideUtil.getDefaultOption()).into(pic1Iv);
            if (data.getPictureList().size() > 1) {
                Glide.with(mContext).load(data.getPictureList().get(1).getPicUrl()).apply(GlideUtil.getDefaultOption()).into(pic2Iv);
            }
            if (data.getPictureList().size() > 2) {
                Glide.with(mContext).load(data.getPictureList().get(2).getPicUrl()).apply(GlideUtil.getDefaultOption()).into(pic3Iv);
            }
        } else {
            picLayout.setVisibility(View.GONE);
        }
        // Only the first product is previewed here; the rest are reached through the all-products
        // screen.
        if (data.getProductList().size() > 0) {
            productLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getProductList().get(0).getProUrl()).into(logoIv);
            titleTv.setText(data.getProductList().get(0).getProName());
            urlTv.setText(data.getProductList().get(0).getProLink());
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        //location
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobMapActivity.start(mContext,data.getComName(),data.getComAddress());
            }
        });
        //pictures
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show((ImageView) v);
            }
        };
        // pic1Iv always gets the listener, but with no pictures picLayout is GONE, so it cannot be
        // tapped. pic2Iv and pic3Iv follow the same size checks as their image loads.
        pic1Iv.setOnClickListener(onClickListener);
        if (data.getPictureList().size() > 1) {
            pic2Iv.setOnClickListener(onClickListener);
        }
        if (data.getPictureList().size() > 2) {
            pic3Iv.setOnClickListener(onClickListener);
        }
        //more
        photoMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more-photos link opens the viewer from the first thumbnail.
                show(pic1Iv);
            }
        });
        //product
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product card and its more link both open the same screen, keyed by comCode.
                CompanyAllProductActivity.start(mContext, comCode);
            }
        });
        productMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyAllProductActivity.start(mContext, comCode);
            }
        });
    }

    /**
     * Keys 0 to 2 are indexes into dataList, each paired with its thumbnail view. The helper
     * receives the clicked view, this map and the full Uri list.
     */
    private void show(ImageView clickedImage) {
        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.put(0, pic1Iv);
        mapping.put(1, pic2Iv);
        mapping.put(2, pic3Iv);
        iwHelper.show(clickedImage, mapping, dataList);
    }

    /**
     * The scroll view is the view handed to the base class as the target for its loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_company_about;
    }
}
