/*
 * Butter Knife binder for CompanyJobNewActivity. bind looks up the tab bar, the list, the empty
 * placeholder and the root layout by id and casts each into the activity's field. unbind nulls all
 * four so the views are not held after teardown. The activity returns mainLayout as its loading
 * target, so that field must be bound before any loading view is shown.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.job.CompanyJobBarWithDot;

public class CompanyJobNewActivity$$ViewBinder<T extends CompanyJobNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing, so the layout must contain all four ids.
        // castView then converts each view to its field's declared type.
        view = finder.findRequiredView(source, R.id.navigationBar, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.navigationBar, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.listview = null;
        target.emptyLayout = null;
        target.mainLayout = null;
    }
}
