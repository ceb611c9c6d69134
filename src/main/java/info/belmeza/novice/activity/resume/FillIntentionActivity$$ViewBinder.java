/*
 * Connects each view field of FillIntentionActivity to its view in the layout, and later clears
 * those fields. bind looks up each id through the finder, casts the view to the field's type and
 * stores it on the target. Each lookup is required, so an absent view makes the finder fail with
 * the quoted field description. unbind sets the same twelve fields back to null, so bind must run
 * before any of them is read.
 */
package info.belmeza.novice.activity.resume;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.MyAutoCompleteTextView;

public class FillIntentionActivity$$ViewBinder<T extends FillIntentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fill_job, "field 'fillJobEt'");
    target.fillJobEt = finder.castView(view, R.id.fill_job, "field 'fillJobEt'");
    view = finder.findRequiredView(source, R.id.fill_industry, "field 'fillIndustryEt'");
    target.fillIndustryEt = finder.castView(view, R.id.fill_industry, "field 'fillIndustryEt'");
    view = finder.findRequiredView(source, R.id.fill_address, "field 'fillAddressEt'");
    target.fillAddressEt = finder.castView(view, R.id.fill_address, "field 'fillAddressEt'");
    view = finder.findRequiredView(source, R.id.fill_money, "field 'fillMoneyEt'");
    target.fillMoneyEt = finder.castView(view, R.id.fill_money, "field 'fillMoneyEt'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootlayout'");
    target.rootlayout = finder.castView(view, R.id.root, "field 'rootlayout'");
    view = finder.findRequiredView(source, R.id.job_typerl, "field 'jobTypeLayout'");
    target.jobTypeLayout = finder.castView(view, R.id.job_typerl, "field 'jobTypeLayout'");
    view = finder.findRequiredView(source, R.id.fill_industry_layout, "field 'industryLayout'");
    target.industryLayout = finder.castView(view, R.id.fill_industry_layout, "field 'industryLayout'");
    view = finder.findRequiredView(source, R.id.fill_money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.fill_money_layout, "field 'moneyLayout'");
    // The address row is both stored as a field and wired to clickAddress, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.fill_address_layout, "field 'addressLayout' and method 'clickAddress'");
    target.addressLayout = finder.castView(view, R.id.fill_address_layout, "field 'addressLayout'");
    // The debouncing listener ignores clicks that follow too closely on a previous one, so rapid
    // repeated taps do not each call clickAddress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.job_type, "field 'job_typeTv'");
    target.job_typeTv = finder.castView(view, R.id.job_type, "field 'job_typeTv'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to views of a layout
   * that is going away.
   */
  @Override public void unbind(T target) {
    target.fillJobEt = null;
    target.fillIndustryEt = null;
    target.fillAddressEt = null;
    target.fillMoneyEt = null;
    target.rightTv = null;
    target.rootlayout = null;
    target.jobTypeLayout = null;
    target.industryLayout = null;
    target.moneyLayout = null;
    target.addressLayout = null;
    target.job_typeTv = null;
    target.saveTv = null;
  }
}
