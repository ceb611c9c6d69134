// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): RefreshKernel, the layout's side handed to a
// header or footer when it is set up.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
