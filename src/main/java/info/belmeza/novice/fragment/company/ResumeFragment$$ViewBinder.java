/*
 * Connects ResumeFragment's view fields to the views of its inflated layout, and later releases
 * them. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on the target. The head image also gets a debounced click
 * listener that calls the target's clickHead. unbind sets the same fields back to null, so the
 * fields are only usable between a bind on an existing layout and the next unbind.
 */
package info.belmeza.novice.fragment.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.MyScrollView;

/**
 * ButterKnife finds this binder by adding $$ViewBinder to the fragment's class name, and the
 * generic bound lets the same binder serve subclasses of ResumeFragment.
 */
public class ResumeFragment$$ViewBinder<T extends ResumeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field and method in that error. A single lookup feeds both the field and the click
        // listener.
        view = finder.findRequiredView(source, R.id.head, "field 'headIv' and method 'clickHead'");
        target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
        // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
        // handled, so a quick double tap opens the photo screen once. The fragment's own
        // setClickListener does not touch the head view, so this is its only handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHead();
            }
        });
        // Each remaining lookup follows the same find-then-cast pattern, and castView fails if the
        // layout's view class does not match the field type. For example, hint must be an
        // ImageView and sv a MyScrollView.
        view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
        target.backIv = finder.castView(view, R.id.back, "field 'backIv'");
        view = finder.findRequiredView(source, R.id.chat, "field 'chatIv'");
        target.chatIv = finder.castView(view, R.id.chat, "field 'chatIv'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameTv'");
        target.nicknameTv = finder.castView(view, R.id.nickname, "field 'nicknameTv'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.no, "field 'noTv'");
        target.noTv = finder.castView(view, R.id.no, "field 'noTv'");
        view = finder.findRequiredView(source, R.id.yes, "field 'yesTv'");
        target.yesTv = finder.castView(view, R.id.yes, "field 'yesTv'");
        view = finder.findRequiredView(source, R.id.pass, "field 'passTv'");
        target.passTv = finder.castView(view, R.id.pass, "field 'passTv'");
        view = finder.findRequiredView(source, R.id.no_pass, "field 'no_passTv'");
        target.no_passTv = finder.castView(view, R.id.no_pass, "field 'no_passTv'");
        view = finder.findRequiredView(source, R.id.job_name, "field 'job_nameTv'");
        target.job_nameTv = finder.castView(view, R.id.job_name, "field 'job_nameTv'");
        view = finder.findRequiredView(source, R.id.undetermined, "field 'undeterminedLayout'");
        target.undeterminedLayout = finder.castView(view, R.id.undetermined, "field 'undeterminedLayout'");
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottom, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.attachment, "field 'attachmentIv'");
        target.attachmentIv = finder.castView(view, R.id.attachment, "field 'attachmentIv'");
        view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
        target.hintTv = finder.castView(view, R.id.hint, "field 'hintTv'");
        view = finder.findRequiredView(source, R.id.sv, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.sv, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.root, "field 'resumeRootView'");
        target.resumeRootView = finder.castView(view, R.id.root, "field 'resumeRootView'");
        view = finder.findRequiredView(source, R.id.top_title, "field 'toptitleTv'");
        target.toptitleTv = finder.castView(view, R.id.top_title, "field 'toptitleTv'");
    }
    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays attached to
        // the head view itself.
        target.headIv = null;
        target.backIv = null;
        target.chatIv = null;
        target.nicknameTv = null;
        target.titleTv = null;
        target.noTv = null;
        target.yesTv = null;
        target.passTv = null;
        target.no_passTv = null;
        target.job_nameTv = null;
        target.undeterminedLayout = null;
        target.bottomLayout = null;
        target.attachmentIv = null;
        target.hintTv = null;
        target.scrollView = null;
        target.resumeRootView = null;
        target.toptitleTv = null;
    }
}
