/*
 * Wires the fourteen views of TeacherLiveNewActivity to its fields and clears them again, in the
 * form ButterKnife uses for a class with @Bind fields. bind looks up each view by resource id on
 * the given source and casts it to the field's type; unbind sets every one of those fields back to
 * null. Both methods cover the same fourteen fields, so a @Bind field added to the activity has to
 * appear in both.
 */
package info.belmeza.novice.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherLiveNewActivity$$ViewBinder<T extends info.belmeza.novice.activity.TeacherLiveNewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required: findRequiredView fails with an error naming the quoted field
     * description when the id is absent from the source, and castView fails the same way when the
     * view's class does not fit the field type, so a layout mismatch surfaces at bind time instead
     * of as a later null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_root, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_root, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.live_root, "field 'liveRootLayout'");
        target.liveRootLayout = finder.castView(view, R.id.live_root, "field 'liveRootLayout'");
        view = finder.findRequiredView(source, R.id.live_layout, "field 'liveLayout'");
        target.liveLayout = finder.castView(view, R.id.live_layout, "field 'liveLayout'");
        view = finder.findRequiredView(source, R.id.live_more, "field 'liveMoreTv'");
        target.liveMoreTv = finder.castView(view, R.id.live_more, "field 'liveMoreTv'");
        view = finder.findRequiredView(source, R.id.foretell_root, "field 'foretellRootLayout'");
        target.foretellRootLayout = finder.castView(view, R.id.foretell_root, "field 'foretellRootLayout'");
        view = finder.findRequiredView(source, R.id.foretell_layout, "field 'foretellLayout'");
        target.foretellLayout = finder.castView(view, R.id.foretell_layout, "field 'foretellLayout'");
        view = finder.findRequiredView(source, R.id.foretell_more, "field 'foretellMoreTv'");
        target.foretellMoreTv = finder.castView(view, R.id.foretell_more, "field 'foretellMoreTv'");
        // The app bar bound here is the one whose offset listener in the activity switches
        // pull-to-refresh on and off.
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
        target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
        view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.horizontalScrollView_layout, "field 'recommendedLayout'");
        target.recommendedLayout = finder.castView(view, R.id.horizontalScrollView_layout, "field 'recommendedLayout'");
        view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
        target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    }

    /**
     * Nulling each field drops the activity's references to the views of the released layout; this
     * method does not check whether bind ran first.
     */
    @Override
    public void unbind(T target) {
        target.searchLayout = null;
        target.liveRootLayout = null;
        target.liveLayout = null;
        target.liveMoreTv = null;
        target.foretellRootLayout = null;
        target.foretellLayout = null;
        target.foretellMoreTv = null;
        target.appBarLayout = null;
        target.swipeRefreshLayout = null;
        target.mViewPager = null;
        target.coordinator = null;
        target.rightTv = null;
        target.recommendedLayout = null;
        target.toolbar_tab = null;
    }
}
