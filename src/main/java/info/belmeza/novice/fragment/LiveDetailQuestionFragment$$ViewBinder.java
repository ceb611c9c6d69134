/*
 * Copies views out of a layout into the eight view fields of a LiveDetailQuestionFragment, and
 * later sets those fields back to null. bind looks up each id with findRequiredView and then casts
 * the result to the field's type with castView. Both calls get a description string that names the
 * target field.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveDetailQuestionFragment$$ViewBinder<T extends LiveDetailQuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Some ids differ from their field names:
   * R.id.swipeLayout fills swipeRefreshLayout, R.id.send fills sendTv, R.id.send_question fills
   * sendLayout, and R.id.no_one fills emptyIv. Because the lookup is "required", each of the eight
   * ids must exist in the source layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.send_question, "field 'sendLayout'");
    target.sendLayout = finder.castView(view, R.id.send_question, "field 'sendLayout'");
    view = finder.findRequiredView(source, R.id.inputEt, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.inputEt, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the fragment no longer holds
   * those views.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.sendLayout = null;
    target.inputEt = null;
    target.sendTv = null;
    target.emptyLayout = null;
    target.mainLayout = null;
    target.emptyIv = null;
  }
}
