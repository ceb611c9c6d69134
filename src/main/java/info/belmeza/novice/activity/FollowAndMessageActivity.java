/*
 * Lists the current user's follows and messages fetched from the teacher API. initViewsAndEvents
 * triggers loadData, which covers mainLayout with a loading state while the request runs. On a
 * successful reply it fills the list through an adapter. A network failure swaps in an error state
 * whose tap retries the whole load.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.FollowAndMsgAdapter;
import info.belmeza.novice.bean.fans.FollowAndMsgResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowAndMessageActivity extends BaseCommonActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.mian)
    RelativeLayout mainLayout;
    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowAndMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "留言与关注";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myfans;
    }

    @Override
    protected View getLoadingTargetView() {
        // The area the base class covers with its loading and error states in loadData.
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        loadData();
    }

    /**
     * Can run repeatedly, since the error state's retry calls it again; each call issues a fresh
     * request for the stored account.
     */
    private void loadData() {
        toggleShowLoading(true);
        String userCode = Preferences.getUserAccount();
        request = HttpService.teacherApi.getMyFollowAndMessage(userCode);
        request.enqueue(new Callback<FollowAndMsgResponse>() {
            @Override
            public void onResponse(Call<FollowAndMsgResponse> call, Response<FollowAndMsgResponse> res) {
                // Loading is cleared on every HTTP reply, before the body is checked, so a bad
                // body never leaves the spinner up.
                toggleShowLoading(false);
                FollowAndMsgResponse response = res.body();
                // A missing body shows a generic error toast. A body that is present but not
                // successful shows nothing at all, leaving the list empty.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        FollowAndMsgAdapter adapter = new FollowAndMsgAdapter(response.getData(), mContext, R.layout.item_follow_msg);
                        listView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<FollowAndMsgResponse> call, Throwable t) {
                // Only transport failures reach here; tapping the error view calls loadData again,
                // which turns loading back on.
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
