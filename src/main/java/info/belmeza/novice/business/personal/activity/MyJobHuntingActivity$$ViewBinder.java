/*
 * Assigns MyJobHuntingActivity's three bound fields from the views with their ids, and sets them
 * back to null on unbind. findRequiredView fails when an id is missing, so the activity's layout
 * must hold all three views.
 */
package info.belmeza.novice.business.personal.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

// Generated code from Butter Knife. Do not modify!
public class MyJobHuntingActivity$$ViewBinder<T extends MyJobHuntingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_application, "field 'llApplication'");
    target.llApplication = finder.castView(view, R.id.ll_application, "field 'llApplication'");
    view = finder.findRequiredView(source, R.id.tl_application_lable, "field 'tlApplicationLable'");
    target.tlApplicationLable = finder.castView(view, R.id.tl_application_lable, "field 'tlApplicationLable'");
    view = finder.findRequiredView(source, R.id.vp_application, "field 'vpApplication'");
    target.vpApplication = finder.castView(view, R.id.vp_application, "field 'vpApplication'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields leaves the activity with no references to the unbound views.
    target.llApplication = null;
    target.tlApplicationLable = null;
    target.vpApplication = null;
  }
}
