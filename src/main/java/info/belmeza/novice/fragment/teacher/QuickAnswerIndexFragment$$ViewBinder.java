/*
 * Wires a QuickAnswerIndexFragment's view fields and click handlers to the views of its inflated
 * layout, and later releases them. bind looks up each id through the Finder and casts the view to
 * the field's type. The quoted text names the field, and the method where one is wired, for the
 * error raised when an id is missing. For the description text and the two arrow images, bind also
 * attaches a listener that calls the fragment's handler. unbind nulls the same fields, so the
 * fragment keeps no views once its layout is gone.
 */
package info.belmeza.novice.fragment.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.quickanswer.MarqueeView;
import info.belmeza.novice.view.quickanswer.QuickAnswerBar;

/**
 * The type parameter lets one binder serve the fragment and any subclass of it.
 */
public class QuickAnswerIndexFragment$$ViewBinder<T extends QuickAnswerIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below must follow the
    // lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.desc, "field 'description' and method 'onClickDescription'");
    target.description = finder.castView(view, R.id.desc, "field 'description'");
    // target is final so the anonymous listener can capture it; taps on the description text go to
    // onClickDescription.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDescription();
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.no_data_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.index_layout, "field 'notStartLayout'");
    target.notStartLayout = finder.castView(view, R.id.index_layout, "field 'notStartLayout'");
    view = finder.findRequiredView(source, R.id.question_list_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.question_list_layout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The left and right arrows get the same wiring, forwarding to the fragment's page navigation.
    view = finder.findRequiredView(source, R.id.left, "field 'leftIv' and method 'onClickLeft'");
    target.leftIv = finder.castView(view, R.id.left, "field 'leftIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'rightIv' and method 'onClickRight'");
    target.rightIv = finder.castView(view, R.id.right, "field 'rightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = finder.findRequiredView(source, R.id.total_count, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.total_count, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sumTv'");
    target.sumTv = finder.castView(view, R.id.sum, "field 'sumTv'");
    view = finder.findRequiredView(source, R.id.wait_time, "field 'waitingTimeTv'");
    target.waitingTimeTv = finder.castView(view, R.id.wait_time, "field 'waitingTimeTv'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    view = finder.findRequiredView(source, R.id.arcBar, "field 'acrBar'");
    target.acrBar = finder.castView(view, R.id.arcBar, "field 'acrBar'");
    view = finder.findRequiredView(source, R.id.sum2, "field 'sumTv2'");
    target.sumTv2 = finder.castView(view, R.id.sum2, "field 'sumTv2'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind sets; a field added to bind needs a matching line here.
    target.main = null;
    target.description = null;
    target.emptyLayout = null;
    target.notStartLayout = null;
    target.questionLayout = null;
    target.viewPager = null;
    target.leftIv = null;
    target.rightIv = null;
    target.totalTv = null;
    target.sumTv = null;
    target.waitingTimeTv = null;
    target.marqueeView = null;
    target.acrBar = null;
    target.sumTv2 = null;
  }
}
