/*
 * Puts the message board screen's views into its activity: bind finds each of four views by id in
 * the source and casts it into the matching field of the target, and unbind sets those same four
 * fields back to null. bind must run before the activity uses these fields.
 */
package info.belmeza.novice.activity.messageBoard;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class MessageBoardActivity$$ViewBinder<T extends MessageBoardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the id is not in the layout, so
        // every id bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.inputEt, "field 'inputEt'");
        target.inputEt = finder.castView(view, R.id.inputEt, "field 'inputEt'");
        view = finder.findRequiredView(source, R.id.send, "field 'sendTv'");
        target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
        view = finder.findRequiredView(source, R.id.send_question, "field 'sendQuestionLayout'");
        target.sendQuestionLayout = finder.castView(view, R.id.send_question, "field 'sendQuestionLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the views be released once the activity is done with them.
        target.listView = null;
        target.inputEt = null;
        target.sendTv = null;
        target.sendQuestionLayout = null;
    }
}
