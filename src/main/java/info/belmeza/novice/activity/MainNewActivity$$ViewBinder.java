package info.belmeza.novice.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.NoScrollViewPager;

public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (TabLayout) finder.castView(view, R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewpager'");
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.pager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrowIv'");
    target.arrowIv = (ImageView) finder.castView(view, R.id.arrow, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'newHintTv'");
    target.newHintTv = (TextView) finder.castView(view, R.id.hint_tv, "field 'newHintTv'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.viewpager = null;
    target.arrowIv = null;
    target.newHintTv = null;
  }
}
