/*
 * Connects a JobFragement's seven view fields to views in the layout, and disconnects them again,
 * through ButterKnife's ViewBinder contract. bind looks up each id in the source through the
 * Finder and casts the view to the field's type. unbind sets the same seven fields to null, so the
 * fragment keeps no views after teardown.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

public class JobFragement$$ViewBinder<T extends JobFragement> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the widget type differs. The quoted text names the field in that failure. Each id here
        // must therefore exist in fragment_search_job with the matching widget type.
        view = finder.findRequiredView(source, R.id.top_select_layout, "field 'selectLayout'");
        target.selectLayout = (LinearLayout) finder.castView(view, R.id.top_select_layout, "field 'selectLayout'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'noRecordTv'");
        target.noRecordTv = (TextView) finder.castView(view, R.id.no_data, "field 'noRecordTv'");
        view = finder.findRequiredView(source, R.id.condition_layout2, "field 'industryLayout'");
        target.industryLayout = (RelativeLayout) finder.castView(view, R.id.condition_layout2, "field 'industryLayout'");
        view = finder.findRequiredView(source, R.id.condition_layout3, "field 'demandLayout'");
        target.demandLayout = (RelativeLayout) finder.castView(view, R.id.condition_layout3, "field 'demandLayout'");
        view = finder.findRequiredView(source, R.id.root, "field 'rootlayout'");
        target.rootlayout = (RelativeLayout) finder.castView(view, R.id.root, "field 'rootlayout'");
    }

    @Override public void unbind(T target) {
        // Every field bound above is cleared here, so a field added to bind needs a matching null
        // assignment.
        target.selectLayout = null;
        target.mainLayout = null;
        target.listView = null;
        target.noRecordTv = null;
        target.industryLayout = null;
        target.demandLayout = null;
        target.rootlayout = null;
    }
}
