/*
 * Looks up the list and refresh-layout views by id in the given source, casts them to their field
 * types and stores them on the fragment; unbind sets both fields back to null so the fragment
 * keeps no reference to views that have been torn down.
 */
package info.belmeza.novice.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class TalentsChilFragment$$ViewBinder<T extends info.belmeza.novice.fragment.company.TalentsChilFragment>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in its error message if the view is
    // missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
