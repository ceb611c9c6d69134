package com.belmeza.novice.commonbase.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that takes part in nested scrolling, so inside a CoordinatorLayout its
 * scrolling also collapses and expands the AppBarLayout above it.
 */
public class CoordinatorExpandableListView extends ExpandableListView {

    public CoordinatorExpandableListView(Context context) {
        this(context, null);
    }

    public CoordinatorExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public CoordinatorExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
