/*
 * Shows a paged list of companies, with a search button and, when nobody is logged in, a banner
 * inviting login. The base list activity owns paging, refresh and the adapter. This class supplies
 * the layout, the adapter, the request and the item click. initViewsAndEvents styles the banner,
 * sets its visibility and requests the first page. requestData passes each response to the base
 * onSuccess or onFailure. onResume re-checks login so the banner hides after a successful login.
 * Tapping a company opens its company page.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.CompanyAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

public class CompanyListActivity extends BaseListActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    @Bind(R.id.logo_layout)
    RelativeLayout logoLayout;
    @Bind(R.id.close_logo)
    ImageView close_logoIv;
    @Bind(R.id.login)
    TextView loginTv;

    @Override
    protected String getTitleText() {
        return "找公司";
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_company_list;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // Each row is built from homepage_company_item by CompanyAdapter, and the base class gets
        // a new instance each time it asks.
        return new CompanyAdapter(R.layout.homepage_company_item);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Colors the last three characters of the login text blue. The text needs at least three
        // characters, otherwise the span start index is negative.
        SpannableString msp = new SpannableString(loginTv.getText().toString());
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#2C6CF4")), loginTv.getText().toString().length() - 3, loginTv.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        loginTv.setText(msp);
        // The banner shows only for logged-out users.
        if (MyApplication.getApp().isLogin()) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
        }
        close_logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding is not remembered. onResume shows the banner again if the user is still
                // logged out.
                logoLayout.setVisibility(View.GONE);
            }
        });
        // The first load shows the loading view and is treated as a refresh.
        requestData(true, true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClickRightIv(getResources().getDrawable(R.drawable.search2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.start(mContext);
            }
        });

        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginNewActivity.start(mContext);
            }
        });
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        // The base call runs before the request is built and uses page, which the base class
        // maintains together with PAGE_SIZE.
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getCompanyList(Preferences.getUserAccount(), PAGE_SIZE, page)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<SearchCompany>>() {
                    @Override
                    public void onNext(BaseListResponse<SearchCompany> response) {
                        // Both an unsuccessful response and a transport error end in onFailure
                        // with the same flags, so the base class handles them alike.
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // The clicked row's company code opens the company page on its default introduction tab.
        CompanyIndexActivity.start(mContext, ((SearchCompany) adapter.getData().get(position)).getComCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the login check from initViewsAndEvents, so returning from the login screen
        // hides the banner.
        if (MyApplication.getApp().isLogin()) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }
}
