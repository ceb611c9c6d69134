/*
 * Connects the fragment's comment list, reply input, send button, send bar, refresh layout and
 * empty-state view to its fields by resource id. bind looks up each view as required, casts it to
 * the field's type, and stores it on the target. unbind sets those same six fields back to null so
 * the fragment no longer holds the views.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmeza.novice.commonbase.widget.CoordinatorExpandableListView;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class UserInterActiveFragment$$ViewBinder<T extends UserInterActiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so every field set here is
    // non-null after bind returns.
    view = finder.findRequiredView(source, R.id.ceLv_comment, "field 'ceLvComment'");
    target.ceLvComment = (CoordinatorExpandableListView) finder.castView(view, R.id.ceLv_comment, "field 'ceLvComment'");
    view = finder.findRequiredView(source, R.id.et_inter_input, "field 'etInterInput'");
    target.etInterInput = (ContainsEmojiEditText) finder.castView(view, R.id.et_inter_input, "field 'etInterInput'");
    view = finder.findRequiredView(source, R.id.tv_inter_send, "field 'tvInterSend' and method 'onViewClicked'");
    target.tvInterSend = (TextView) finder.castView(view, R.id.tv_inter_send, "field 'tvInterSend'");
    // A debouncing listener lets only one click through per debounce window, so a rapid double tap
    // on send calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inter_send_comment, "field 'llInterSendComment'");
    target.llInterSendComment = (LinearLayout) finder.castView(view, R.id.ll_inter_send_comment, "field 'llInterSendComment'");
    view = finder.findRequiredView(source, R.id.srl_inter_refresh, "field 'srlInterRefresh'");
    target.srlInterRefresh = (SmartRefreshLayout) finder.castView(view, R.id.srl_inter_refresh, "field 'srlInterRefresh'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the send button's click listener set in bind stays on
    // the view.
    target.ceLvComment = null;
    target.etInterInput = null;
    target.tvInterSend = null;
    target.llInterSendComment = null;
    target.srlInterRefresh = null;
    target.emptyLayout = null;
  }
}
