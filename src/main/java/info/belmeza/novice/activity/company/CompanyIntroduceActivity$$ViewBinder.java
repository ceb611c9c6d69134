/*
 * Butter Knife binder that fills CompanyIntroduceActivity's three view fields from the layout and
 * clears them again. bind must run before the activity touches et, lengthTv or saveTv, and unbind
 * drops those references.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class CompanyIntroduceActivity$$ViewBinder<T extends CompanyIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails here. Note that
        // saveTv is taken from the shared rightTv id.
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.input_length, "field 'lengthTv'");
        target.lengthTv = finder.castView(view, R.id.input_length, "field 'lengthTv'");
        view = finder.findRequiredView(source, R.id.rightTv, "field 'saveTv'");
        target.saveTv = finder.castView(view, R.id.rightTv, "field 'saveTv'");
    }

    @Override
    public void unbind(T target) {
        target.et = null;
        target.lengthTv = null;
        target.saveTv = null;
    }
}
