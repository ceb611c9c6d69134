/*
 * Binds the list view and the SmartRefreshLayout of TeacherLiveTrailerActivity by resource id,
 * failing with the quoted field description if either is missing or of another type; unbind sets
 * both fields back to null.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ListViewForScrollView;

public class TeacherLiveTrailerActivity$$ViewBinder<T extends info.belmeza.novice.activity.TeacherLiveTrailerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Clears the same two fields that bind sets.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
        target.swipeRefreshLayout = null;
    }
}
