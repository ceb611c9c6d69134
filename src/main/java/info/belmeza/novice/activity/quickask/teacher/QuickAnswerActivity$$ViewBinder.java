/*
 * Looks up each view QuickAnswerActivity needs from the source by id and casts it into the
 * matching activity field. It also attaches click handlers to the two top tabs that call the
 * activity's tab methods. unbind clears the same five fields so the activity no longer holds the
 * views after teardown.
 */
package info.belmeza.novice.activity.quickask.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.NoScrollViewPager;

public class QuickAnswerActivity$$ViewBinder<T extends QuickAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is missing from the layout,
    // so all five views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_leftTv, "field 'indexTv' and method 'showIndex'");
    target.indexTv = finder.castView(view, R.id.top_leftTv, "field 'indexTv'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the tab runs
    // showIndex once.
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
    view = finder.findRequiredView(source, R.id.related_to_me, "field 'referToMe'");
    target.referToMe = finder.castView(view, R.id.related_to_me, "field 'referToMe'");
    view = finder.findRequiredView(source, R.id.quick_answer_statement, "field 'statementTv'");
    target.statementTv = finder.castView(view, R.id.quick_answer_statement, "field 'statementTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the click listeners set in bind stay attached to the views
    // themselves.
    target.indexTv = null;
    target.historyTv = null;
    target.viewPager = null;
    target.referToMe = null;
    target.statementTv = null;
  }
}
