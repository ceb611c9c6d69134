/*
 * Connects a QuestionDetailHeader to its child views: bind looks up each of eleven ids in the
 * source, casts the found view to the field's declared type and stores it on the target, while
 * unbind sets those same eleven fields back to null. The two methods mirror each other field for
 * field, so a field added to one must be added to the other.
 */
package info.belmeza.novice.activity.career.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;

public class QuestionDetailHeader$$ViewBinder<T extends QuestionDetailHeader> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls first requires the view to exist in source and then casts it. The quoted
     * text, such as "field 'topicLayout'", names the target field in the error raised when the id
     * is absent or the view has another type, so binding stops at the first bad view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.topic_flow_layout, "field 'topicLayout'");
        target.topicLayout = (TagFlowLayout) finder.castView(view, R.id.topic_flow_layout, "field 'topicLayout'");
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'userAvatar'");
        target.userAvatar = (CircleImageView) finder.castView(view, R.id.avatar, "field 'userAvatar'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
        view = (View) finder.findRequiredView(source, R.id.create_time, "field 'createTimeTv'");
        target.createTimeTv = (TextView) finder.castView(view, R.id.create_time, "field 'createTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.question_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.question_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
        target.descriptionTv = (TextView) finder.castView(view, R.id.description, "field 'descriptionTv'");
        view = (View) finder.findRequiredView(source, R.id.me_answer, "field 'meAnswerTv'");
        target.meAnswerTv = (TextView) finder.castView(view, R.id.me_answer, "field 'meAnswerTv'");
        view = (View) finder.findRequiredView(source, R.id.invite_answer, "field 'inviteAnswerTv'");
        target.inviteAnswerTv = (TextView) finder.castView(view, R.id.invite_answer, "field 'inviteAnswerTv'");
        view = (View) finder.findRequiredView(source, R.id.hot_answer_main_layout, "field 'hotAnswerMainLayout'");
        target.hotAnswerMainLayout = (LinearLayout) finder.castView(view, R.id.hot_answer_main_layout, "field 'hotAnswerMainLayout'");
        view = (View) finder.findRequiredView(source, R.id.hot_answer_layout, "field 'hotAnswerLayout'");
        target.hotAnswerLayout = (RelativeLayout) finder.castView(view, R.id.hot_answer_layout, "field 'hotAnswerLayout'");
        view = (View) finder.findRequiredView(source, R.id.jiav, "field 'jiav'");
        target.jiav = (ImageView) finder.castView(view, R.id.jiav, "field 'jiav'");
    }

    /**
     * Dropping every reference lets the target let go of its view tree; after this call the fields
     * stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.topicLayout = null;
        target.userAvatar = null;
        target.userName = null;
        target.createTimeTv = null;
        target.titleTv = null;
        target.descriptionTv = null;
        target.meAnswerTv = null;
        target.inviteAnswerTv = null;
        target.hotAnswerMainLayout = null;
        target.hotAnswerLayout = null;
        target.jiav = null;
    }
}
