/*
 * Search screen for live recruitment sessions: the user types a key into searchEt and starts the
 * search with the keyboard's search action or the tv_search button. goToSearchLiveRecruitment
 * checks the key, logs a statistics event, stores the key, hides the keyboard and calls
 * requestData. requestData fetches one page from the public API on a lifecycle-bound scheduler and
 * hands the result to the base list class through onSuccess or onFailure. The adapter's empty view
 * stays hidden until a request comes back empty or fails. Tapping a result asks for storage
 * permissions before LiveHelper opens it.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmeza.novice.commonbase.handler.WeakHandler;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.business.liverecruitment.adapter.SearchLiveRecruAdapter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;

public class SearchLiveRecruActivity extends BaseListActivity {

    @Bind(R.id.et)
    ClearEditText searchEt;


    @Override
    protected BaseQuickAdapter getListAdapter() {
        // Every result row uses the begin layout, which SearchLiveRecruAdapter fills.
        return new SearchLiveRecruAdapter(R.layout.item_live_recruitment_begin);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_live_recru;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Before any search the list is empty, so the empty placeholder is hidden here and is
        // shown again only by requestData's callbacks.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        initListener();
    }

    private void initListener() {
        // Focusing the field and raising the keyboard is deferred by one second through a
        // WeakHandler instead of running during initialisation.
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        }, 1000);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // getItem yields a LiveListInfoData because SearchLiveRecruAdapter holds
                        // that type.
                        LiveHelper.start(SearchLiveRecruActivity.this,
                                (LiveListInfoData) adapter.getItem(position));
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //search按键动作
                    goToSearchLiveRecruitment();
                    // Returning true consumes the search action; any other action returns false so
                    // the editor keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void goToSearchLiveRecruitment() {
        String searchKey = searchEt.getText().toString();
        String fliterKey = XiaobaiHelper.makeSearchString(searchKey);
        // When makeSearchString leaves an empty key, no request is made and a toast asks for
        // input.
        if (!TextUtils.isEmpty(fliterKey)) {
            MyApplication.statisticsEvent(mContext, "live_search");
            XiaobaiHelper.saveSearchJobKey(fliterKey);
            hideInputMethod();
            requestData(true, true);
        } else {
            ToastUtil.show("请输入搜索内容");
        }
    }

    @OnClick({R.id.back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                goToSearchLiveRecruitment();
                break;
        }
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // The query sent is the raw field text, not the filtered key saved above. page and
        // PAGE_SIZE are inherited from BaseListActivity and are sent as strings.
        RetrofitClient.getApiForPublic().getSearchJobFairList(Preferences.getUserAccount(), searchEt
                .getText().toString(), String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(SchedulersUtil.io_main_life(SearchLiveRecruActivity.this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo liveListInfo) {
                        if (liveListInfo.isSuccess()) {
                            // A successful reply with null or empty data shows the empty view but
                            // still passes that data to onSuccess.
                            if (liveListInfo.getData() == null || liveListInfo.getData().isEmpty()) {
                                mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            }
                            onSuccess(liveListInfo, liveListInfo.getData(), isRefresh);
                        } else {
                            // A reply flagged unsuccessful is handled the same way as an error in
                            // onError.
                            mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }


    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 显示弹出键盘
     */
    private void showInputMethod() {
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // view that holds focus.
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, 0);
    }
}
