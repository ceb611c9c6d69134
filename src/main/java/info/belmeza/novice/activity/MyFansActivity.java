/*
 * Lists the current user's fans. initViewsAndEvents calls initData, which shows a loading state
 * over the main layout and requests the fans of the stored user account. A successful reply shows
 * either the no-more layout or a list adapter over the returned data. Tapping a fan that has a
 * consultant code opens that fan's consultant page, and a failed call shows an error view whose
 * click runs initData again.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFansAdapter;
import info.belmeza.novice.bean.fans.Fans;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFansActivity extends BaseCommonActivity {

    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;

    @Bind(R.id.mian)
    RelativeLayout mainLayout;

    @Bind(R.id.list)
    ListView listView;

    /**
     * SINGLE_TOP reuses this screen if it is already at the top of the stack instead of stacking a
     * second copy.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyFansActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "我的粉丝";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myfans;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
    }

    private void initData() {
        toggleShowLoading(true);
        String userCode = Preferences.getUserAccount();
        request = HttpService.teacherApi.getMyFans(userCode);
        request.enqueue(new Callback<Fans>() {
            @Override
            public void onResponse(Call<Fans> call, Response<Fans> res) {
                // Loading is cleared before the body is checked, so a null body leaves only a
                // toast and no retry view.
                toggleShowLoading(false);
                final Fans response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // When isSuccess is false, nothing more happens: loading is already off and no
                    // message is shown.
                    if (response.isSuccess()) {
                        // An empty list shows the no-more layout in place of the list.
                        if (response.getData().size() == 0) {
                            listView.setVisibility(View.GONE);
                            no_moreRl.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            no_moreRl.setVisibility(View.GONE);
                            MyFansAdapter adapter = new MyFansAdapter(response.getData(), mContext, R.layout.item_fans);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only fans with a non-empty consultant code respond to a tap,
                                    // and the consultant page is then opened with that fan's user
                                    // code.
                                    if (!TextUtils.isEmpty(response.getData().get(position).getConsultantsCode())) {

                                        ConsultantPagerActivity.start(mContext, response.getData().get(position).getUserCode());
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Fans> call, Throwable t) {
                // Only a failed call offers a retry; a null body above only shows a toast.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });

            }
        });
    }
}
