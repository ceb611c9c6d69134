package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner's CBViewHolderCreator (the library is not served): the layout of
 * a page and the holder that binds it.
 */
public interface CBViewHolderCreator<T> {
    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
