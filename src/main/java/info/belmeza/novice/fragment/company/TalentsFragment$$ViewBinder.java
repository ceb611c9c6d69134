/*
 * Binds TalentsFragment's annotated view fields to the views of its inflated layout, and clears
 * them again. bind looks up each id with findRequiredView, which in ButterKnife throws when the
 * view is absent, and castView then casts the result to the field's type. The quoted field name
 * only serves the error message. unbind sets the same fields back to null so that the fragment
 * keeps no references to a destroyed view. bind has to run before any code touches these fields,
 * and unbind after the last use.
 */
package info.belmeza.novice.fragment.company;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import info.belmeza.novice.R;

/**
 * T is bounded by TalentsFragment so the binder can assign that class's package-private fields
 * directly.
 */
public class TalentsFragment$$ViewBinder<T extends TalentsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched in, and target receives the assignments; binding
   * stops at the first missing id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is cast and stored right after it is
    // found.
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.joblist_layout, "field 'joblistLayout'");
    target.joblistLayout = finder.castView(view, R.id.joblist_layout, "field 'joblistLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.job_layout, "field 'jobLayout'");
    target.jobLayout = finder.castView(view, R.id.job_layout, "field 'jobLayout'");
    view = finder.findRequiredView(source, R.id.pos_list, "field 'posList'");
    target.posList = finder.castView(view, R.id.pos_list, "field 'posList'");
    view = finder.findRequiredView(source, R.id.top, "field 'topTv'");
    target.topTv = finder.castView(view, R.id.top, "field 'topTv'");
    // The field bottomTv is bound to the id wen, so the field name and the layout id differ here.
    view = finder.findRequiredView(source, R.id.wen, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.wen, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchIv'");
    target.searchIv = finder.castView(view, R.id.search, "field 'searchIv'");
    view = finder.findRequiredView(source, R.id.moretab_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.moretab_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.moretab_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.moretab_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fragemnt_layout, "field 'fragemntLayout'");
    target.fragemntLayout = finder.castView(view, R.id.fragemnt_layout, "field 'fragemntLayout'");
    view = finder.findRequiredView(source, R.id.no_one, "field 'noOne'");
    target.noOne = finder.castView(view, R.id.no_one, "field 'noOne'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
  }

  /**
   * Every field assigned in bind is nulled here, so a field added to one method has to be added to
   * the other.
   */
  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.joblistLayout = null;
    target.mainLayout = null;
    target.titleTv = null;
    target.emptyLayout = null;
    target.jobLayout = null;
    target.posList = null;
    target.topTv = null;
    target.bottomTv = null;
    target.rightIv = null;
    target.searchIv = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.fragemntLayout = null;
    target.noOne = null;
    target.hint = null;
  }
}
