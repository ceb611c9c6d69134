/*
 * Binds the three view fields of HistoryCouponsActivity. bind asks the finder for each id in the
 * source, which requires the view to be present, casts it to the field's declared type and assigns
 * it to the target. The string passed with each id names the field for the finder's messages.
 */
package info.belmeza.novice.activity.coupons;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class HistoryCouponsActivity$$ViewBinder<T extends HistoryCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreLayout'");
    target.no_moreLayout = finder.castView(view, R.id.no_more, "field 'no_moreLayout'");
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeRefreshLayout = null;
    target.no_moreLayout = null;
  }
}
