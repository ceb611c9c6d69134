/*
 * Finds five views in the quick-answer fragment's layout by id, casts each into its field on the
 * target, and sends taps on the left and right header texts and on the related-to-me layout to
 * showIndex, showHistory and onClickRelatedToMe. bind has to run before the fragment uses these
 * fields, and unbind clears all five.
 */
package info.belmeza.novice.fragment.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.NoScrollViewPager;
import info.belmeza.novice.view.SlideSwitch;

public class QuickAnswerMainFragment$$ViewBinder<T extends QuickAnswerMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.switcher, "field 'slideSwitch'");
    target.slideSwitch = finder.castView(view, R.id.switcher, "field 'slideSwitch'");
    view = finder.findRequiredView(source, R.id.top_leftTv, "field 'indexTv' and method 'showIndex'");
    target.indexTv = finder.castView(view, R.id.top_leftTv, "field 'indexTv'");
    // The debouncing listener drops repeat clicks that come in before the first one is handled, so
    // a double tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.top_RightTv, "field 'historyTv' and method 'showHistory'");
    target.historyTv = finder.castView(view, R.id.top_RightTv, "field 'historyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.related_to_me, "field 'referToMe' and method 'onClickRelatedToMe'");
    target.referToMe = finder.castView(view, R.id.related_to_me, "field 'referToMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelatedToMe();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment no longer holds on to the views once they are unbound.
    target.slideSwitch = null;
    target.indexTv = null;
    target.historyTv = null;
    target.viewPager = null;
    target.referToMe = null;
  }
}
