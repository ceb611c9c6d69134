/*
 * Lists a user's posts a page at a time. newInstance puts the user code into the arguments.
 * initViewsAndEvents reads it before the base setup runs and then loads the first page. Each
 * response goes to onSuccess or onFailure in BaseListFragment, and page and PAGE_SIZE come from
 * the base class.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.news.NewsInfo;
import info.belmeza.novice.business.userinfo.adapter.UserDynamicNewAdapter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

/**
 * 介绍：个人动态
 */
public class UserIndexDynamicFragment extends BaseListFragment {
    private String userCode;

    public static UserIndexDynamicFragment newInstance(String userCode) {
        UserIndexDynamicFragment fragment = new UserIndexDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userCode", userCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // If the fragment was built without arguments, userCode stays null and that null is sent
        // in the request.
        if (getArguments() != null) {
            userCode = getArguments().getString("userCode");
        }
        // userCode is assigned before super.initViewsAndEvents() so it is already set when
        // anything the base setup starts runs.
        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // The adapter starts with no data. Rows arrive only through onSuccess.
        return new UserDynamicNewAdapter(null);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // page and PAGE_SIZE are base-class fields, so the paging position is handled there and
        // not in this fragment.
        RetrofitClient.getApiForPublic().getTaDynamicObservable(userCode, page, PAGE_SIZE)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<NewsInfo>() {
                    @Override
                    public void onNext(NewsInfo response) {
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else
                            onFailure(showLoading, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

}
