/*
 * Binds the views of LiveCheckActivity's layout into its annotated fields and releases them again.
 * bind looks up each id in source through the finder, which fails when a required view is absent,
 * and casts the found view to the field's declared type. unbind sets the same nineteen fields back
 * to null so the activity no longer holds view references. The ids and field names here must match
 * the @Bind annotations in LiveCheckActivity, and bind has to run before any code there reads
 * these fields.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveCheckActivity$$ViewBinder<T extends LiveCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string names the target field and is used in the error message if the id is
        // not found in source.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        // castView converts the found view to the type of the field it is assigned to.
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
        target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
        view = finder.findRequiredView(source, R.id.pic, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic, "field 'picIv'");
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
        view = finder.findRequiredView(source, R.id.ing, "field 'ingTv'");
        target.ingTv = finder.castView(view, R.id.ing, "field 'ingTv'");
        view = finder.findRequiredView(source, R.id.modification, "field 'modificationTv'");
        target.modificationTv = finder.castView(view, R.id.modification, "field 'modificationTv'");
        view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
        target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.original, "field 'originalTv'");
        target.originalTv = finder.castView(view, R.id.original, "field 'originalTv'");
        // The id voicell is stored in live_theme_notice; the id and the field name differ, so the
        // message quotes the field name.
        view = finder.findRequiredView(source, R.id.voicell, "field 'live_theme_notice'");
        target.live_theme_notice = finder.castView(view, R.id.voicell, "field 'live_theme_notice'");
        view = finder.findRequiredView(source, R.id.fail, "field 'failLayout'");
        target.failLayout = finder.castView(view, R.id.fail, "field 'failLayout'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released; code that reads these fields after
        // unbind gets null.
        target.sv = null;
        target.backIv = null;
        target.picIv = null;
        target.headIv = null;
        target.titleTv = null;
        target.timeTv = null;
        target.numTv = null;
        target.nameTv = null;
        target.jobTv = null;
        target.companyTv = null;
        target.emphasisTv = null;
        target.ingTv = null;
        target.modificationTv = null;
        target.saveTv = null;
        target.priceTv = null;
        target.originalTv = null;
        target.live_theme_notice = null;
        target.failLayout = null;
        target.rl = null;
    }
}
