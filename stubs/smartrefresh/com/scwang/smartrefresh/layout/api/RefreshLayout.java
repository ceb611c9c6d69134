// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): RefreshLayout, the refresh layout as its
// listeners, header and global initializer see it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Loads more by itself when the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Lets the content be dragged past its edges even when that starts nothing. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /** Springs the content a little when a fling reaches its edge. */
    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Allows a pull up to load more when the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Scrolls the content back to its start when a refresh finishes, so the new first rows show. */
    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    /** Keeps the footer shown under the content once there is no more data. */
    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout resetNoMoreData();

    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshState getState();
}
