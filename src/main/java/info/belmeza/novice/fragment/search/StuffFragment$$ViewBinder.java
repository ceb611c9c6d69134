/*
 * Binds StuffFragment's listview and emptyLayout to the listview and no_more views; a missing id
 * or wrong widget type fails, naming the quoted field. unbind sets both fields back to null.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class StuffFragment$$ViewBinder<T extends StuffFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.no_more, "field 'emptyLayout'");
        target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.no_more, "field 'emptyLayout'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
        target.emptyLayout = null;
    }
}
