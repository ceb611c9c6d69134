/*
 * Wires the question_fragment layout into a QuestionFragment through ButterKnife. bind looks up
 * each required view in the given source, casts it into the matching target field, and attaches
 * debounced click listeners that forward to the fragment's close, reply and comment methods.
 * unbind sets the same seventeen fields back to null. Until bind runs, and after unbind, none of
 * these fields can be used.
 */
package info.belmeza.novice.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshScrollView;
import info.belmeza.novice.view.ListViewForScrollView;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes the whole bind fail instead of
   * leaving a field null. The quoted description names the field, and the method where there is
   * one, so the failure message points at the binding that broke.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every id. Where a click listener follows, it must still hold
    // the view just found, so each setOnClickListener call stays directly after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.questionfragment_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.questionfragment_scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.close, "field 'closeIv' and method 'close'");
    target.closeIv = finder.castView(view, R.id.close, "field 'closeIv'");
    // DebouncingOnClickListener lets one click through and drops the others in a quick burst of
    // taps, so close() is not run several times for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.user_icon, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.name, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.school, "field 'schoolTv'");
    target.schoolTv = finder.castView(view, R.id.school, "field 'schoolTv'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.type, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The take view is bound as replyTv, and its click goes to reply(). reply() decides from the
    // fragment's current state what the tap does.
    view = finder.findRequiredView(source, R.id.take, "field 'replyTv' and method 'reply'");
    target.replyTv = finder.castView(view, R.id.take, "field 'replyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reply();
      }
    });
    view = finder.findRequiredView(source, R.id.winner_layout, "field 'winnerLayout'");
    target.winnerLayout = finder.castView(view, R.id.winner_layout, "field 'winnerLayout'");
    view = finder.findRequiredView(source, R.id.comment_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.comment_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.winner_avatar, "field 'winnerAvatarIv'");
    target.winnerAvatarIv = finder.castView(view, R.id.winner_avatar, "field 'winnerAvatarIv'");
    view = finder.findRequiredView(source, R.id.winner_name, "field 'winnerNameTv'");
    target.winnerNameTv = finder.castView(view, R.id.winner_name, "field 'winnerNameTv'");
    // comment_num serves both as the comment-count label and as the button that opens the comment
    // dialog.
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentTv' and method 'comment'");
    target.commentTv = finder.castView(view, R.id.comment_num, "field 'commentTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.reply_success, "field 'replySuccessIv'");
    target.replySuccessIv = finder.castView(view, R.id.reply_success, "field 'replySuccessIv'");
    view = finder.findRequiredView(source, R.id.reply_fail, "field 'replyFailIv'");
    target.replyFailIv = finder.castView(view, R.id.reply_fail, "field 'replyFailIv'");
    view = finder.findRequiredView(source, R.id.buttom_hint, "field 'buttomHint'");
    target.buttomHint = finder.castView(view, R.id.buttom_hint, "field 'buttomHint'");
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.closeIv = null;
    target.userIconIv = null;
    target.userNameTv = null;
    target.schoolTv = null;
    target.priceTv = null;
    target.typeTv = null;
    target.content = null;
    target.replyTv = null;
    target.winnerLayout = null;
    target.listView = null;
    target.winnerAvatarIv = null;
    target.winnerNameTv = null;
    target.commentTv = null;
    target.replySuccessIv = null;
    target.replyFailIv = null;
    target.buttomHint = null;
  }
}
