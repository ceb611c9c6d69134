/*
 * Fills WalletListActivity's no-more layout, loading container and pull-to-refresh list fields
 * from views looked up by id, and nulls all three on unbind. The fields are assigned directly, so
 * they must stay non-private. A missing id makes bind throw, naming the field in the message.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

public class WalletListActivity$$ViewBinder<T extends WalletListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreRl'");
    target.no_moreRl = finder.castView(view, R.id.no_more, "field 'no_moreRl'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.rv, "field 'pullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.no_moreRl = null;
    target.layout = null;
    target.pullToRefreshListView = null;
  }
}
