/*
 * Connects the fragment's view fields to the inflated layout and later disconnects them. bind
 * looks up each of fifteen views in source by resource id, casts it to the field's declared type
 * and stores it on target. unbind sets the same fifteen fields back to null, so the target holds
 * no views after teardown. Several fields take ids whose names differ from the field, such as
 * live_theme_notice from voicell and jianIv from jiantou, so renaming a layout id means changing
 * both the annotation in the fragment and this lookup.
 */
package info.belmeza.novice.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ListViewForScrollView;

public class LiveDetailThemeFragment$$ViewBinder<T extends LiveDetailThemeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if the id is missing from source, findRequiredView fails and
        // the quoted description names the field in the error, so all fifteen ids must exist in
        // any layout this binder is used with.
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        // castView converts to the field's type, here SwipeRefreshLayout, so a layout element of
        // another type fails at bind time rather than later.
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
        target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
        view = finder.findRequiredView(source, R.id.live_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.live_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.job, "field 'jobTv'");
        target.jobTv = finder.castView(view, R.id.job, "field 'jobTv'");
        view = finder.findRequiredView(source, R.id.company, "field 'companyTv'");
        target.companyTv = finder.castView(view, R.id.company, "field 'companyTv'");
        view = finder.findRequiredView(source, R.id.emphasis, "field 'emphasisTv'");
        target.emphasisTv = finder.castView(view, R.id.emphasis, "field 'emphasisTv'");
        view = finder.findRequiredView(source, R.id.voicell, "field 'live_theme_notice'");
        target.live_theme_notice = finder.castView(view, R.id.voicell, "field 'live_theme_notice'");
        view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.original, "field 'originalTv'");
        target.originalTv = finder.castView(view, R.id.original, "field 'originalTv'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.jiantou, "field 'jianIv'");
        target.jianIv = finder.castView(view, R.id.jiantou, "field 'jianIv'");
    }

    /**
     * Clears exactly the fields bind assigned, so code that touches these fields after unbinding
     * must check for null, as closeVoice does.
     */
    @Override public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.headIv = null;
        target.titleTv = null;
        target.timeTv = null;
        target.numTv = null;
        target.nameTv = null;
        target.jobTv = null;
        target.companyTv = null;
        target.emphasisTv = null;
        target.live_theme_notice = null;
        target.mainLayout = null;
        target.priceTv = null;
        target.originalTv = null;
        target.listView = null;
        target.jianIv = null;
    }
}
