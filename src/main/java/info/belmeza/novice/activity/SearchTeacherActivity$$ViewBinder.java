/*
 * Fills the view fields of a SearchTeacherActivity from its layout and wires its two click
 * handlers. bind looks up each view by id, casts it to the field's type and stores it on the
 * target. The views for search_select_layout and top_layout also get debounced click listeners
 * that call clickSelectBlank and search. unbind sets the same fields back to null, so the two
 * methods must list the same fields.
 */
package info.belmeza.novice.activity;

import android.view.View;

import info.belmeza.novice.R;

public class SearchTeacherActivity$$ViewBinder<T extends info.belmeza.novice.activity.SearchTeacherActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field in that error, so a renamed field or id shows up at bind time rather
        // than as a later null.
        view = finder.findRequiredView(source, R.id.search_board, "field 'searchBoardLayout'");
        target.searchBoardLayout = finder.castView(view, R.id.search_board, "field 'searchBoardLayout'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        // This one view both fills selectRoot and carries a click handler, so its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.search_select_layout, "field 'selectRoot' and method 'clickSelectBlank'");
        target.selectRoot = finder.castView(view, R.id.search_select_layout, "field 'selectRoot'");
        // The debouncing listener drops taps that come too close together, and then calls
        // clickSelectBlank, which closes the open filter dropdown.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickSelectBlank();
                    }
                });
        view = finder.findRequiredView(source, R.id.select_layout, "field 'selectlayout'");
        target.selectlayout = finder.castView(view, R.id.select_layout, "field 'selectlayout'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'noRecordTv'");
        target.noRecordTv = finder.castView(view, R.id.no_data, "field 'noRecordTv'");
        view = finder.findRequiredView(source, R.id.search_root, "field 'searchRootlayout'");
        target.searchRootlayout = finder.castView(view, R.id.search_root, "field 'searchRootlayout'");
        view = finder.findRequiredView(source, R.id.search_layout_root, "field 'searchModuleLayout'");
        target.searchModuleLayout = finder.castView(view, R.id.search_layout_root, "field 'searchModuleLayout'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'search'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        // A tap on the top bar goes to target.search, which reopens the search panel.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.search();
                    }
                });
        view = finder.findRequiredView(source, R.id.search_title, "field 'searchTitle'");
        target.searchTitle = finder.castView(view, R.id.search_title, "field 'searchTitle'");
        view = finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'");
        target.rankIv = finder.castView(view, R.id.rank_iv, "field 'rankIv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the activity's hold on its views. Every field set in bind
        // needs a matching line here.
        target.searchBoardLayout = null;
        target.mainLayout = null;
        target.listView = null;
        target.selectRoot = null;
        target.selectlayout = null;
        target.noRecordTv = null;
        target.searchRootlayout = null;
        target.searchModuleLayout = null;
        target.topLayout = null;
        target.searchTitle = null;
        target.rankIv = null;
    }
}
