/*
 * Lists messages related to the current user and lets the user clear them. initViewsAndEvents sets
 * up the right-hand text view as a clear button and calls loadData. loadData's callback fills the
 * ListView and shows the button only when the list is non-empty. The button's confirmation dialog
 * leads to clearData, which on success swaps the list for the hint layout. Both requests are keyed
 * by Preferences.getUserAccount(), and item taps open QuickAskDetailsActivity for the tapped
 * entry.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.teacher.QuickAboutAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.quickanwer.AboutMeInfo;
import info.belmeza.novice.bean.quickanwer.AboutMeInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 与我相关的消息列表
 */
public class QuickAboutActivity extends BaseCommonActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.layout)
    LinearLayout mainLayout;
    @Bind(R.id.hint)
    LinearLayout hintLayout;
    @Bind(R.id.rightTv)
    TextView rightTv;

    /**
     * Needs no extras, because everything the screen shows is fetched for the account stored in
     * Preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QuickAboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return "与我相关";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quick_about;
    }

    @Override
    protected View getLoadingTargetView() {
        // mainLayout is returned as the view that the inherited loading and error toggles work on.
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        rightTv.setText("清空");
        // INVISIBLE rather than GONE keeps the button's space while it is hidden; loadData makes
        // it visible once it knows there is something to clear.
        rightTv.setVisibility(View.INVISIBLE);
        rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared until the positive choice is picked; the negative choice
                // sends no request.
                showAlertDialog("是否清空所有消息？", "是", "否", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        clearData();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            }
        });
        loadData();
    }

    private void clearData() {
        showLoading(true);
        Call<BaseResponse> call = HttpService.api.getAskClearAbout(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    hintLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    rightTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(R.string.error);
            }
        });
    }

    private void loadData() {
        toggleShowLoading(true);
        // The Call is stored in the inherited request field, unlike clearData's local call.
        request = HttpService.api.getAskAbout(Preferences.getUserAccount());
        request.enqueue(new Callback<AboutMeInfo>() {
            @Override
            public void onResponse(Call<AboutMeInfo> call, Response<AboutMeInfo> res) {
                toggleShowLoading(false);
                final AboutMeInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // When the list is empty, the hint layout keeps whatever visibility the layout
                    // gave it, and only the button is hidden.
                    if (response.getData().size() > 0) {//判断是否为空
                        hintLayout.setVisibility(View.GONE);
                        rightTv.setVisibility(View.VISIBLE);
                    } else {
                        rightTv.setVisibility(View.GONE);
                    }
                    // The adapter is set even for an empty list, so the ListView always reflects
                    // the latest response.
                    listView.setAdapter(new QuickAboutAdapter(response.getData(), QuickAboutActivity.this, R.layout.activity_quick_about_item));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // response is captured as final, so position indexes the same list the
                            // adapter was built from, and the tap opens details for that entry's
                            // consult code.
                            QuickAskDetailsActivity.start(QuickAboutActivity.this, response.getData().get(position).getConsultCode());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AboutMeInfo> call, Throwable t) {
                // On failure the error view offers a retry that reruns loadData, which shows the
                // loader again and issues a fresh request; no toast is shown on this path.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

}
