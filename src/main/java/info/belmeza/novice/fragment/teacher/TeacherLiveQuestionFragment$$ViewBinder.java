/*
 * Binds the five view fields of TeacherLiveQuestionFragment (refresh layout, list, empty layout,
 * main layout and empty image) by id from a source, casting each to its field type, and unbind
 * nulls the same five fields.
 */
package info.belmeza.novice.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherLiveQuestionFragment$$ViewBinder<T extends TeacherLiveQuestionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
        // The id no_one fills emptyIv, the image shown inside the empty layout.
        view = (View) finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
        target.emptyIv = finder.castView(view, R.id.no_one, "field 'emptyIv'");
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.listview = null;
        target.emptyLayout = null;
        target.mainLayout = null;
        target.emptyIv = null;
    }
}
