/*
 * Shows a teacher's comments as a list with a summary header on top. newInstance stores the
 * teacher code in the fragment arguments. initViewsAndEvents reads it back, creates the header,
 * adds it to the adapter and starts the first load. Each response goes to onSuccess or onFailure
 * in BaseListFragment. A successful response with entries also fills the header.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.os.Bundle;

import java.util.Collections;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.ComInfo;
import info.belmeza.novice.business.userinfo.adapter.UserIndexCommentListAdapter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.view.CommentHead;

/**
 * 个人中心评论
 */
public class UserIndexCommentFragment extends BaseListFragment {
    private String teacherCode;
    CommentHead commentHead;

    /**
     * The code is kept in the arguments Bundle rather than in a field, so initViewsAndEvents can
     * read it back under the same "teacherCode" key.
     */
    public static UserIndexCommentFragment newInstance(String teacherCode) {
        UserIndexCommentFragment fragment = new UserIndexCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherCode", teacherCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new UserIndexCommentListAdapter(R.layout.item_comment_personal);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The header has to exist before requestData is called, because a successful response
        // writes into commentHead.
        teacherCode = getArguments().getString("teacherCode");
        commentHead = new CommentHead(getActivity());
        mAdapter.addHeaderView(commentHead);
        requestData(true, true);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);

        // Only teacherCode is sent, with no page or page size, so every call asks for the same
        // full list whatever the refresh flag is.
        RetrofitClient.getApiForPublic().getTeacherCommentListObservable(teacherCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ComInfo>() {
                    @Override
                    public void onNext(ComInfo response) {
                        if (response.isSuccess()) {
                            // The list shows only the appraisal list of the first data entry, or
                            // nothing when there is no entry. The header receives the whole data
                            // list, and keeps its defaults when there is no entry.
                            onSuccess(response, response.getData().isEmpty()
                                    ? Collections.EMPTY_LIST
                                    : response.getData().get(0).getAppriselist(), isRefresh);
                            if (!response.getData().isEmpty()) {
                                commentHead.setData(response.getData());
                            }
                        } else
                            onFailure(showLoading, isRefresh);
                    }

                    // A network or parsing error ends in onFailure with the same flags as a
                    // response that is not a success, so both failures are shown the same way.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }
}
