/*
 * Connects CommentHead.pointTv to the view with id point when bound and clears it again on unbind;
 * findRequiredView fails if the source has no such view.
 */
package info.belmeza.novice.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CommentHead$$ViewBinder<T extends CommentHead> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.point, "field 'pointTv'");
        target.pointTv = finder.castView(view, R.id.point, "field 'pointTv'");
    }

    @Override
    public void unbind(T target) {
        target.pointTv = null;
    }
}
