/*
 * Loads a company's products and shows one page per product in a ViewPager. start puts comCode
 * into the Intent, and initViewsAndEvents reads it back and calls requestData. requestData shows
 * the loading view, requests the product list for that code and, on success, hands the list to
 * setView. setView installs a ViewPagerAdapter whose pages are CompanypProductFragment instances,
 * each given its product and a position label. On failure the error view is given a listener that
 * calls requestData again, so a retry repeats the whole request.
 */
package info.belmeza.novice.business.company.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.business.company.bean.ProductList;
import info.belmeza.novice.business.company.fragment.CompanypProductFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

import java.util.List;

/**
 * <p>描述：公司全部产品页面</p>
 */
public class CompanyAllProductActivity extends BaseCommonActivity {
    /**
     * Set only in initViewsAndEvents from the "comCode" extra. It is null if the extra was absent,
     * and then passed as-is to getProductList.
     */
    private String comCode;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected String getTitleText() {
        return "全部产品";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_company_product;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewPager;
    }

    /**
     * The extra key "comCode" must match the key read in initViewsAndEvents, or comCode arrives as
     * null.
     */
    public static void start(Context context, String comCode) {
        Intent intent = new Intent(context, CompanyAllProductActivity.class);
        intent.putExtra("comCode", comCode);
        context.startActivity(intent);
    }


    @Override
    protected void initViewsAndEvents() {
        comCode = getIntent().getStringExtra("comCode");
        requestData();
    }

    protected void requestData() {
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic().getProductList(comCode)
                .compose(SchedulersUtil.<BaseListResponse<ProductList>>io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<ProductList>>() {
                    @Override
                    public void onNext(BaseListResponse<ProductList> response) {
                        // Loading is hidden for every response. When isSuccess is false, no
                        // adapter is set and the pager stays empty.
                        toggleShowLoading(false);
                        if (response.isSuccess()) {
                            setView(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first, then the error view is shown
                        // with a retry listener.
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        });
                    }
                });
    }

    private void setView(List<ProductList> data) {
        // The offscreen limit equals the product count, so with 4 products every page stays
        // created while the user swipes.
        mViewPager.setOffscreenPageLimit(data.size());
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), data));
    }

    /**
     * 切换的fragment的数据适配器
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<ProductList> data;

        public ViewPagerAdapter(FragmentManager fm, List<ProductList> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            CompanypProductFragment companypProductFragment = CompanypProductFragment.newInstance(data.get(position));
            // The label is computed left to right: for position 0 of 3, 0 + 1 gives 1, then "/"
            // and 3 are appended, giving "1/3". setNum delays applying it because the fragment's
            // views do not exist yet at this point.
            companypProductFragment.setNum(position + 1 + "/" + data.size()); //设置个数
            return companypProductFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so the list must be non-null.
            return data.size();
        }
    }
}
