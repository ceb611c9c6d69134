/*
 * Finds the vertical pager by id, casts it into mViewpager on bind and clears the field on unbind;
 * a missing id fails with the quoted field description.
 */
package info.belmeza.novice.activity.company;

import android.view.View;

import butterknife.ButterKnife;

import com.belmeza.novice.commonbase.widget.VerticalViewPager;

import info.belmeza.novice.R;

public class ResumeFragmentActivity$$ViewBinder<T extends ResumeFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.mViewpager = null;
  }
}
