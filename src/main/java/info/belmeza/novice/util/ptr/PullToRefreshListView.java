/*
 * Supplies a ListView as the scrolling content of PullToRefreshBase and reports when that list
 * sits at its top or bottom edge, so a pull at either end can be recognised. The list is built in
 * createRefreshableView with an empty, non-selectable header, and setAdapter and
 * setOnItemClickListener pass straight through to it.
 */
package info.belmeza.novice.util.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // 列表头部占一个位置（与刷新提示同在列表之上），点击位置 1 对应数据的第 0 项
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // An unset or empty adapter counts as being at both ends, so a pull is allowed even when
        // there are no rows.
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty()) {
            return true;
        }
        // Any row above the first one on screen means the list is scrolled down.
        if (lv.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = lv.getChildAt(0);
        // Position 0 is visible, but the list is only at the top once that row's top edge has
        // reached the top padding; for example, a top of -5 with padding 0 is still scrolled.
        return first == null || first.getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty()) {
            return true;
        }
        // Once a header is added, getAdapter returns the wrapping adapter, so this count includes
        // the header row; for example, 10 data rows give 11 and lastIndex 10.
        int lastIndex = lv.getAdapter().getCount() - 1;
        if (lv.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        // The child index is relative to the first visible position: visible positions 7 to 10
        // make the last row child 3.
        View last = lv.getChildAt(lv.getLastVisiblePosition() - lv.getFirstVisiblePosition());
        // Ready only when the last row's bottom is at or above the inner edge of the bottom
        // padding.
        return last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
