// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): DefaultRefreshHeaderCreator, makes the header
// of every refresh layout created after it is set.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
