/*
 * Shows the industry list fetched from the public API and saves a chosen value to the company
 * profile. initViewsAndEvents only calls getData, which fills the list through IndustryListAdapter
 * or shows an error view with retry. upData sends the selected value and closes the screen
 * whatever the outcome, posting COMPANY_ME and then COMPANY_INFO only on success. upData is public
 * and is not called within this class.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.company.IndustryListAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.IndustryResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公司行业
 */
public class CompanyIndustryActivity extends BaseCommonActivity {


    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyIndustryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Bind(R.id.list)
    ListView listView;


    @Override
    protected String getTitleText() {
        return "所属行业";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list_industry;
    }

    @Override
    protected void initViewsAndEvents() {
        getData();
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    public void upData(String value) {
        showLoading(false);
        Call<BaseResponse> call = HttpService.companyApi.updComIndustry(Preferences.getUserAccount(), value);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response == null) {
                    finish();
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter(EventCenter.COMPANY_ME));
                        EventBus.getDefault().post(new EventCenter(EventCenter.COMPANY_INFO));
                        ToastUtil.show("保存成功");
                        finish();
                    } else {
                        finish();
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                finish();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private void getData() {
        // This call and toggleShowLoading(false) at the start of onResponse bracket the request;
        // onFailure shows the error view instead.
        toggleShowLoading(true);
        Call<IndustryResponse> call = HttpService.publicApi.getIndustryList();
        call.enqueue(new Callback<IndustryResponse>() {
            @Override
            public void onResponse(Call<IndustryResponse> call, Response<IndustryResponse> res) {
                toggleShowLoading(false);
                IndustryResponse response = res.body();
                // A null body or a failure flag only shows a toast and returns, leaving the list
                // without an adapter and offering no retry; only a network failure offers retry.
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
                // Each response builds a fresh adapter over its data, so a retry replaces any
                // earlier adapter rather than adding to it.
                listView.setAdapter(new IndustryListAdapter(response.getData(), mContext, R.layout.item_industry));
            }

            @Override
            public void onFailure(Call<IndustryResponse> call, Throwable t) {
                // The retry listener calls getData again, which shows loading and re-sends the
                // request; repeated failures bring this error view back each time.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });

    }
}
