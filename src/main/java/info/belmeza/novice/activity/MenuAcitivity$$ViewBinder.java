/*
 * Wires the settings menu's nine views to the activity's fields. bind looks each layout id up
 * through the ButterKnife finder, casts the view to the field's type and stores it on the target.
 * unbind sets the same nine fields back to null, so the activity keeps no view references after
 * teardown. bind has to run before the activity reads any of these fields.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class MenuAcitivity$$ViewBinder<T extends MenuAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id names the target field, so a missing view or a view of the
    // wrong type is reported against that field.
    view = finder.findRequiredView(source, R.id.versions, "field 'versionsTv'");
    target.versionsTv = finder.castView(view, R.id.versions, "field 'versionsTv'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contactRl'");
    target.contactRl = finder.castView(view, R.id.contact, "field 'contactRl'");
    view = finder.findRequiredView(source, R.id.manage, "field 'idRl'");
    target.idRl = finder.castView(view, R.id.manage, "field 'idRl'");
    view = finder.findRequiredView(source, R.id.about, "field 'aboutRl'");
    target.aboutRl = finder.castView(view, R.id.about, "field 'aboutRl'");
    view = finder.findRequiredView(source, R.id.question, "field 'questionRl'");
    target.questionRl = finder.castView(view, R.id.question, "field 'questionRl'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedbackRl'");
    target.feedbackRl = finder.castView(view, R.id.feedback, "field 'feedbackRl'");
    view = finder.findRequiredView(source, R.id.updata, "field 'updataRl'");
    target.updataRl = finder.castView(view, R.id.updata, "field 'updataRl'");
    view = finder.findRequiredView(source, R.id.environment, "field 'environmentRl'");
    target.environmentRl = finder.castView(view, R.id.environment, "field 'environmentRl'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logoutRl'");
    target.logoutRl = finder.castView(view, R.id.logout, "field 'logoutRl'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.versionsTv = null;
    target.contactRl = null;
    target.idRl = null;
    target.aboutRl = null;
    target.questionRl = null;
    target.feedbackRl = null;
    target.updataRl = null;
    target.environmentRl = null;
    target.logoutRl = null;
  }
}
