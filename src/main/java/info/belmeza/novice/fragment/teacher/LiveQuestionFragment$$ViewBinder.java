/*
 * Fills the eight view fields of LiveQuestionFragment from its inflated layout and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field name in
 * its message when the view is missing, then casts the view to the field's declared type. unbind
 * nulls the same eight fields, so the fragment holds no view references once its view is gone.
 */
package info.belmeza.novice.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

/**
 * T may be LiveQuestionFragment or any subclass of it, because the binder writes only the
 * package-visible fields that the fragment declares.
 */
public class LiveQuestionFragment$$ViewBinder<T extends LiveQuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each lookup uses its own id. Adding a view field
   * needs a matching pair of lines here and a null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.inputEt, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.inputEt, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.send_question, "field 'sendQuestionLayout'");
    target.sendQuestionLayout = finder.castView(view, R.id.send_question, "field 'sendQuestionLayout'");
    view = finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  /**
   * This must clear exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.emptyLayout = null;
    target.mainLayout = null;
    target.inputEt = null;
    target.sendTv = null;
    target.sendQuestionLayout = null;
    target.emptyIv = null;
  }
}
