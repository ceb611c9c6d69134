/*
 * Lists users who can be invited to answer one question, twenty per page, with more loaded by
 * pulling at the end of the list. initViewsAndEvents reads questionId from the intent, allows only
 * pull-from-end, and loads the first page with getData(true). A pull-up waits one second and then
 * calls getData(false), which appends the next page. page holds the next page to ask for, and data
 * holds the list the adapter was built on.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.InviteTeacherAdapter;
import info.belmeza.novice.bean.career.InviteTeacher;
import info.belmeza.novice.bean.career.InviteTeacherResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *邀请用户回答
 */
public class InviteTeacherActivity extends BaseCommonActivity{

    @Bind(R.id.list)
    PullToRefreshListView listView;
    InviteTeacherAdapter adapter;
    List<InviteTeacher> data;
    String questionId;
    /**
     * Starts at 1 and moves on only when a page is shown or adds rows; the retry in onFailure
     * resets it to 1.
     */
    int page = 1;

    @Override
    protected String getTitleText() {
        return "邀请职观达人来回答";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invite_teacher;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    /**
     * initViewsAndEvents reads questionId back from the intent under the same key.
     */
    public static void start(Context context, String questionId){
        Intent intent = new Intent(context, InviteTeacherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        questionId = getIntent().getStringExtra("questionId");
        // With only PULL_FROM_END enabled, the pull-down callback never fires, which is why it is
        // empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The next page loads after a one-second delay; if the activity is finishing by
                // then, no request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        getData(false);
                    }
                }, 1000);
            }
        });
        getData(true);
    }

    /**
     * showLoading true shows the loading view and replaces the list with a new adapter. false
     * appends to the existing adapter, or creates it if no earlier load has succeeded.
     */
    private void getData(final boolean showLoading) {
        if(showLoading) toggleShowLoading(true);
        request = HttpService.publicApi.getInviteUsers(questionId, Preferences.getUserAccount(), String.valueOf(page), "20");
        request.enqueue(new Callback<InviteTeacherResponse>() {
            @Override
            public void onResponse(Call<InviteTeacherResponse> call, Response<InviteTeacherResponse> res) {
                InviteTeacherResponse response = res.body();
                // A missing body stops the refresh indicator and hides the loading view, and the
                // list stays as it was.
                if(response == null){
                    listView.onRefreshComplete();
                    if(showLoading) toggleShowLoading(false);
                }else {
                    if(response.isSuccess()){
                        List<InviteTeacher> tempData = response.getData();
                        // An append with no adapter yet falls back to a full load: the list is
                        // replaced, the loading view is hidden, and page moves on.
                        if(showLoading || adapter == null){
                            toggleShowLoading(false);
                            data = tempData;
                            page++;
                            adapter = new InviteTeacherAdapter(data, mContext, questionId, R.layout.item_invite_teacher);
                            listView.setAdapter(adapter);
                        }else{
                            // An empty page only shows a toast and leaves page unchanged, so the
                            // next pull asks for the same page again.
                            if(tempData.size() > 0){
                                page++;
                                adapter.addAll(data.size(), tempData);
                            }else{
                                ToastUtil.show("没有更多了");
                            }
                        }
                    }
                    // Runs whether or not the reply reported success, so the refresh indicator
                    // stops once any body arrives; a reply without success leaves the list
                    // unchanged.
                    listView.onRefreshComplete();
                    if(showLoading) toggleShowLoading(false);
                }
            }

            @Override
            public void onFailure(Call<InviteTeacherResponse> call, Throwable t) {
                // Retry always reloads with the loading view. The page number is reset, so it
                // starts again from the first page.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        getData(true);
                    }
                });
            }
        });
    }
}
