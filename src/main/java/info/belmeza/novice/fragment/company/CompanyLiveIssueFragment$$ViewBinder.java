/*
 * Binds six views of CompanyLiveIssueFragment by resource id into its fields, and clears them
 * again. bind looks up each view through the finder and casts it to the field's type. Every lookup
 * is required, and the quoted field name is passed as the description used when a view is missing.
 * unbind sets the same six fields to null.
 */
package info.belmeza.novice.fragment.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import magicindicator.MagicIndicator;

public class CompanyLiveIssueFragment$$ViewBinder<T extends CompanyLiveIssueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id back is bound to the field named hintIv, which the fragment uses to open
    // the live introduction page.
    view = finder.findRequiredView(source, R.id.back, "field 'hintIv'");
    target.hintIv = finder.castView(view, R.id.back, "field 'hintIv'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.tabs, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.add, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.add, "field 'addTv'");
  }

  @Override
  public void unbind(T target) {
    target.hintIv = null;
    target.rightIv = null;
    target.indicator = null;
    target.listView = null;
    target.emptyLayout = null;
    target.addTv = null;
  }
}
