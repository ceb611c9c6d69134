/*
 * Wires the three view fields of the live-issue activity from its layout by resource id, after the
 * parent binder has wired its own fields, and clears the same three fields on unbind.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class TeacherLiveIssueActivity$$ViewBinder<T extends TeacherLiveIssueActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The quoted field description is only used in the error raised when the layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.add, "field 'addTv'");
        target.addTv = finder.castView(view, R.id.add, "field 'addTv'");
        view = finder.findRequiredView(source, R.id.add2, "field 'add2Tv'");
        target.add2Tv = finder.castView(view, R.id.add2, "field 'add2Tv'");
        view = finder.findRequiredView(source, R.id.no_data_layout, "field 'nodataLayout'");
        target.nodataLayout = finder.castView(view, R.id.no_data_layout, "field 'nodataLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity no longer needs
        // them.
        super.unbind(target);
        target.addTv = null;
        target.add2Tv = null;
        target.nodataLayout = null;
    }
}
