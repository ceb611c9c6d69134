/*
 * Wires SearchLiveRecruActivity's views after the base list binder has bound its own. The R.id.et
 * view is cast into searchEt, and the back and tv_search views both send clicks to onViewClicked
 * through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListActivity$$ViewBinder;
import info.belmeza.novice.view.ClearEditText;

public  class SearchLiveRecruActivity$$ViewBinder<T extends SearchLiveRecruActivity> extends BaseListActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.et, "field 'searchEt'");
        target.searchEt = finder.castView(view, R.id.et, "field 'searchEt'");
        // Both click targets share one handler, and onViewClicked tells them apart by view id.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Only the field bound here is cleared; super.unbind releases the base class's bindings.
        target.searchEt = null;
    }
}
