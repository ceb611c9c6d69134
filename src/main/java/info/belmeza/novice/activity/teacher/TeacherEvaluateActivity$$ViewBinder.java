/*
 * Connects the ten view fields of a TeacherEvaluateActivity to views in the source and clears them
 * again. bind finds each view by resource id and casts it to the field's declared type, and unbind
 * nulls the same ten fields. Several ids differ from the field names, so renaming either side has
 * to keep the pairs below intact.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class TeacherEvaluateActivity$$ViewBinder<T extends TeacherEvaluateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'headIv'");
        target.headIv = finder.castView(view, R.id.iv_pic, "field 'headIv'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
        // fankui is bound to feedbackBt, the submit button, and ping_et to the comment box
        // commentEt.
        view = finder.findRequiredView(source, R.id.fankui, "field 'feedbackBt'");
        target.feedbackBt = finder.castView(view, R.id.fankui, "field 'feedbackBt'");
        view = finder.findRequiredView(source, R.id.ping_et, "field 'commentEt'");
        target.commentEt = finder.castView(view, R.id.ping_et, "field 'commentEt'");
        // rb_bang, rb_hui and rb_tai fill rB1, rB2 and rB3, the three bars the activity averages.
        view = finder.findRequiredView(source, R.id.rb_bang, "field 'rB1'");
        target.rB1 = finder.castView(view, R.id.rb_bang, "field 'rB1'");
        view = finder.findRequiredView(source, R.id.rb_hui, "field 'rB2'");
        target.rB2 = finder.castView(view, R.id.rb_hui, "field 'rB2'");
        view = finder.findRequiredView(source, R.id.rb_tai, "field 'rB3'");
        target.rB3 = finder.castView(view, R.id.rb_tai, "field 'rB3'");
        // rb_ping fills rB4, the bar that shows that average.
        view = finder.findRequiredView(source, R.id.rb_ping, "field 'rB4'");
        target.rB4 = finder.castView(view, R.id.rb_ping, "field 'rB4'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, in the same order.
        target.headIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.feedbackBt = null;
        target.commentEt = null;
        target.rB1 = null;
        target.rB2 = null;
        target.rB3 = null;
        target.rB4 = null;
        target.sv = null;
    }
}
