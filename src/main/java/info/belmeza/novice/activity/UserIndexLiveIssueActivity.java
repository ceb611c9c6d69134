/*
 * Lists the live broadcasts published by one teacher, on a BaseListActivity whose isMoreData is
 * fixed to false. start passes the teacher code and a flag through intent extras.
 * initViewsAndEvents reads them before the first request, which must come after them because
 * requestData sends teacherCode. Each reply goes to the base class's onSuccess or onFailure with
 * the same showLoading and isRefresh flags the request used.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.LiveAttentionAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

public class UserIndexLiveIssueActivity extends BaseListActivity {

    String teacherCode;
    boolean isTeacher;
    static final String JOBFAIL = "1";
    static final String TEACHERLIVE = "2";
    static final String COURSES = "3";

    @Override
    protected String getTitleText() {
        return "TA发布的";
    }

    public static void start(Context mContext, String teacherCode, boolean is) {
        Intent intent = new Intent(mContext, UserIndexLiveIssueActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teacherCode", teacherCode);
        intent.putExtra("isTeacher", is);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        teacherCode = getIntent().getStringExtra("teacherCode");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // The adapter and the request both use TEACHERLIVE, so the rows are built for the same
        // list type the server is asked for.
        return new LiveAttentionAdapter(R.layout.app_attention_live, TEACHERLIVE);
    }

    @Override
    protected boolean isMoreData() {
        // Returns a constant false, so this screen never reports further pages to its base class.
        return false;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getTeacherLiveList(teacherCode, TEACHERLIVE)
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo response) {
                        // A reply marked unsuccessful takes the same failure path as a network
                        // error.
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseObserver's own error handling before the list is
                        // told the load failed.
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

}
