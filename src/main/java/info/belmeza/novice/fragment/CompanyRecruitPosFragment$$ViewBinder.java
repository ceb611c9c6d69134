/*
 * Extends the base list binder to attach three filter views of CompanyRecruitPosFragment. bind
 * calls the superclass first so the inherited list views are bound too, and unbind clears the base
 * fields before its own. Each lookup is required, so a missing id makes ButterKnife throw.
 */
package info.belmeza.novice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListFragment$$ViewBinder;

public class CompanyRecruitPosFragment$$ViewBinder<T extends CompanyRecruitPosFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.select_list, "field 'selectRecyclerView'");
    target.selectRecyclerView = finder.castView(view, R.id.select_list, "field 'selectRecyclerView'");
    view = finder.findRequiredView(source, R.id.top_select_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.top_select_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.select_list_layout, "field 'selectListLayout'");
    target.selectListLayout = finder.castView(view, R.id.select_list_layout, "field 'selectListLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These three nulls mirror the three assignments in bind, so any new binding needs a matching
    // line in both methods.
    target.selectRecyclerView = null;
    target.selectLayout = null;
    target.selectListLayout = null;
  }
}
