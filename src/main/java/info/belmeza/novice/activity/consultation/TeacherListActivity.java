/*
 * Shows the counselor board for the type given in the launching intent, relying on
 * BaseListActivity for the list, adapter and refresh handling. initViewsAndEvents sets the title,
 * stores the type and starts the first request. requestData queries the public API with the stored
 * user account and the type, then hands the result or the failure back to the base class through
 * onSuccess or onFailure. Tapping a row opens that teacher's card page.
 */
package info.belmeza.novice.activity.consultation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.TeacherListAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.CounselorInfo;
import info.belmeza.novice.bean.homepage.RecTeacher;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 * 教师列表页面
 */
public class TeacherListActivity extends BaseListActivity {
    @Bind(R.id.title)
    TextView titleTv;

    /**
     * Sent with each board request; set once from the intent extra.
     */
    String type;

    //跳转到此页面的方法
    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        titleTv.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        // The initial load shows the loading view and is treated as a refresh.
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new TeacherListAdapter(R.layout.teacher_list_item);
    }

    //此页面没有“加载更多”
    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);

        //从服务器获取数据
        RetrofitClient.getApiForPublic().getConsBoardObservable(Preferences.getUserAccount(), type)
                .compose(SchedulersUtil.<CounselorInfo>io_main_life(this))
                .subscribe(new BaseObserver<CounselorInfo>() {
                    @Override
                    public void onNext(CounselorInfo response) {
                        // A response whose success flag is false is handled the same way as a
                        // request error.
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
        // Items are cast to RecTeacher, so the adapter's data must hold RecTeacher objects; the
        // user code picks the page to open.
        ConsultantPagerActivity.start(this, ((RecTeacher) adapter.getData().get(position)).getUserCode());//跳转到咨询师名片页
    }
}
