/*
 * Lists live courses of one type for a given teacher code, paged through BaseListFragment and
 * drawn with MyAttentionCourseAdapter. newInstance packs the teacher code and type into the
 * arguments. initViewsAndEvents unpacks both before the base setup and then starts a refresh with
 * the loading indicator. Each response goes to onSuccess or onFailure. It does not subscribe to
 * refresh events, and isMoreData returns true.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.MyAttentionCourseAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

public class MyJoinQualityCourseFragment extends BaseListFragment {

    private String type = "1";
    /**
     * Stays null until the arguments are read, and is passed unchecked as the first request
     * argument.
     */
    private String teacherCode;

    public static MyJoinQualityCourseFragment newInstance(String teacherCode, String type) {
        MyJoinQualityCourseFragment fragment = new MyJoinQualityCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherCode", teacherCode);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // teacherCode was stored with putSerializable but is read with getString; this works
            // because the stored value is a String.
            teacherCode = getArguments().getString("teacherCode");
        }
        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new MyAttentionCourseAdapter(R.layout.item_my_attention_course, type);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // The fixed "0" and type are sent with page and PAGE_SIZE from BaseListFragment. Both
        // failure paths call onFailure with the caller's flags.
        RetrofitClient.getApiForPublic().getMyLiveListObservable(teacherCode, "0", type, page, PAGE_SIZE)
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(MyJoinQualityCourseFragment.this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo response) {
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

}
