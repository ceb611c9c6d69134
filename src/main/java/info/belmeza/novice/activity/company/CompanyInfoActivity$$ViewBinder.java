/*
 * Binds the company-profile screen's views into CompanyInfoActivity's package-visible fields and
 * clears them again. For each of the eleven profile rows, bind looks up the row's value TextView
 * and its clickable RelativeLayout by resource id, then the outer loading container last. Unbind
 * nulls the same 22 fields.
 */
package info.belmeza.novice.activity.company;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view under source by id, then casts it to the target
   * field's type. Butter Knife's findRequiredView fails with an exception instead of returning
   * null when the id is absent. The quoted field description goes into the error message if the
   * lookup or the cast fails. A layout missing any of these ids therefore stops binding at that
   * row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headrl, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headrl, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.namerl, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.namerl, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.industry, "field 'industryTv'");
    target.industryTv = finder.castView(view, R.id.industry, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.industryrl, "field 'industryLayout'");
    target.industryLayout = finder.castView(view, R.id.industryrl, "field 'industryLayout'");
    view = finder.findRequiredView(source, R.id.number, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.number, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.numberrl, "field 'numberLayout'");
    target.numberLayout = finder.castView(view, R.id.numberrl, "field 'numberLayout'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describeTv'");
    target.describeTv = finder.castView(view, R.id.describe, "field 'describeTv'");
    view = finder.findRequiredView(source, R.id.describerl, "field 'describeLayout'");
    target.describeLayout = finder.castView(view, R.id.describerl, "field 'describeLayout'");
    view = finder.findRequiredView(source, R.id.nature, "field 'natureTv'");
    target.natureTv = finder.castView(view, R.id.nature, "field 'natureTv'");
    view = finder.findRequiredView(source, R.id.naturerl, "field 'natureLayout'");
    target.natureLayout = finder.castView(view, R.id.naturerl, "field 'natureLayout'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.phonerl, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phonerl, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailTv'");
    target.emailTv = finder.castView(view, R.id.email, "field 'emailTv'");
    view = finder.findRequiredView(source, R.id.emailrl, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, R.id.emailrl, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.cityrl, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.cityrl, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephoneTv'");
    target.telephoneTv = finder.castView(view, R.id.telephone, "field 'telephoneTv'");
    view = finder.findRequiredView(source, R.id.telephonerl, "field 'telephoneLayout'");
    target.telephoneLayout = finder.castView(view, R.id.telephonerl, "field 'telephoneLayout'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.addressrl, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.addressrl, "field 'addressLayout'");
    // This container is what the activity returns as its loading target, so it must be bound
    // before any loading state is toggled.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views. Code running after
   * unbind, such as a late network callback touching these fields, sees null.
   */
  @Override public void unbind(T target) {
    target.headLayout = null;
    target.nameTv = null;
    target.nameLayout = null;
    target.industryTv = null;
    target.industryLayout = null;
    target.numberTv = null;
    target.numberLayout = null;
    target.describeTv = null;
    target.describeLayout = null;
    target.natureTv = null;
    target.natureLayout = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.emailTv = null;
    target.emailLayout = null;
    target.cityTv = null;
    target.cityLayout = null;
    target.telephoneTv = null;
    target.telephoneLayout = null;
    target.addressTv = null;
    target.addressLayout = null;
    target.layout = null;
  }
}
