/*
 * Binds the twelve view fields of TeacherLiveDetailThemeFragment to views found by id in a source,
 * and clears them again. bind looks up each id with findRequiredView, then casts the result to the
 * field's declared type with castView. The quoted "field '...'" text is the description
 * ButterKnife uses to name the field when a lookup or cast fails. unbind sets the same twelve
 * fields back to null, so the fragment must not touch them after that call.
 */
package info.belmeza.novice.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * One pair of lookup and cast per field, all against the same source, so the layout passed in must
 * contain every id listed here.
 */
public class TeacherLiveDetailThemeFragment$$ViewBinder<T extends TeacherLiveDetailThemeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.head, "field 'headIv'");
        target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.num, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.job, "field 'jobTv'");
        target.jobTv = finder.castView(view, R.id.job, "field 'jobTv'");
        view = (View) finder.findRequiredView(source, R.id.company, "field 'companyTv'");
        target.companyTv = finder.castView(view, R.id.company, "field 'companyTv'");
        view = (View) finder.findRequiredView(source, R.id.emphasis, "field 'emphasisTv'");
        target.emphasisTv = finder.castView(view, R.id.emphasis, "field 'emphasisTv'");
        // The id voicell fills the field live_theme_notice, the row that holds the voice player;
        // the names differ, so search by id when changing the layout.
        view = (View) finder.findRequiredView(source, R.id.voicell, "field 'live_theme_notice'");
        target.live_theme_notice = finder.castView(view, R.id.voicell, "field 'live_theme_notice'");
        view = (View) finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    }

    @Override
    public void unbind(T target) {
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
    }
}
