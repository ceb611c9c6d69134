/*
 * Declares two setters that hand an empty view to the implementing refresh layout.
 */
package info.belmeza.novice.util.ptr.internal;

import android.view.View;

/**
 * 刷新布局里的空视图显示、隐藏相关的接口方法
 */
public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View newEmptyView);
}
