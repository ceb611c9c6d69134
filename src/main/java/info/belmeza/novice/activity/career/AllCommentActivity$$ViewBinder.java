/*
 * Binds the comment screen's input box, send button, title, right-hand menu icon and back icon
 * onto an AllCommentActivity after the base list binder has bound its own views, and clears them
 * again on unbind.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListActivity$$ViewBinder;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> extends BaseListActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so that the inherited list views are in place before these fields
    // are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks the ID, so each of these five views must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.inputEt, "field 'inputEt'");
    target.inputEt = finder.<ContainsEmojiEditText>castView(view, R.id.inputEt, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv'");
    target.sendTv = finder.<TextView>castView(view, R.id.send, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'menuIv'");
    target.menuIv = finder.<ImageView>castView(view, R.id.rightIv, "field 'menuIv'");
    view = finder.findRequiredView(source, R.id.back, "field 'backIv'");
    target.backIv = finder.<ImageView>castView(view, R.id.back, "field 'backIv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after the base unbind drops the activity's references to the views.
    super.unbind(target);

    target.inputEt = null;
    target.sendTv = null;
    target.titleTv = null;
    target.menuIv = null;
    target.backIv = null;
  }
}
