/*
 * Binds the nine view fields of MyCouponsActivity. bind resolves each id against the source
 * through the finder's findRequiredView, which requires the view to be present, then casts the
 * view to the field's declared type and assigns it. The string passed with each id names the field
 * for the finder's messages. unbind nulls the same nine fields, so the activity stops referencing
 * its views.
 */
package info.belmeza.novice.activity.coupons;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class MyCouponsActivity$$ViewBinder<T extends MyCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    // The search_layout id fills the editText field, so that id must belong to a
    // ContainsEmojiEditText for the cast to hold; receiveCoupon reads its text as the coupon code.
    view = finder.findRequiredView(source, R.id.search_layout, "field 'editText'");
    target.editText = finder.castView(view, R.id.search_layout, "field 'editText'");
    view = finder.findRequiredView(source, R.id.exchange, "field 'exchangeTv'");
    target.exchangeTv = finder.castView(view, R.id.exchange, "field 'exchangeTv'");
    view = finder.findRequiredView(source, R.id.size, "field 'sizeTv'");
    target.sizeTv = finder.castView(view, R.id.size, "field 'sizeTv'");
    view = finder.findRequiredView(source, R.id.rule, "field 'ruleTv'");
    target.ruleTv = finder.castView(view, R.id.rule, "field 'ruleTv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.history, "field 'historyTv'");
    target.historyTv = finder.castView(view, R.id.history, "field 'historyTv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreLayout'");
    target.no_moreLayout = finder.castView(view, R.id.no_more, "field 'no_moreLayout'");
  }

  @Override public void unbind(T target) {
    target.root = null;
    target.editText = null;
    target.exchangeTv = null;
    target.sizeTv = null;
    target.ruleTv = null;
    target.listview = null;
    target.historyTv = null;
    target.swipeRefreshLayout = null;
    target.no_moreLayout = null;
  }
}
