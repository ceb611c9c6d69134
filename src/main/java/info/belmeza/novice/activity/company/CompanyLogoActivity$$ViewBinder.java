/*
 * Connects CompanyLogoActivity to its layout. bind finds the required R.id.head view in the
 * source, casts it and stores it in headIv, and unbind sets that field back to null.
 */
package info.belmeza.novice.activity.company;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.TouchImageView;

public class CompanyLogoActivity$$ViewBinder<T extends CompanyLogoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
  }

  @Override public void unbind(T target) {
    target.headIv = null;
  }
}
