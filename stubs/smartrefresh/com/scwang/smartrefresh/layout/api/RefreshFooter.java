// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): RefreshFooter, the view shown below the content
// while pulling up and loading more; it also shows when there is no more data.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
