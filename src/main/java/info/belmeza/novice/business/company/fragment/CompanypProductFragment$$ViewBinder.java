/*
 * Connects the six views of the product page to CompanypProductFragment's fields. bind looks up
 * each id in source with findRequiredView, converts it with castView to the field's declared type
 * and assigns it. unbind sets each of those six fields back to null.
 */
package info.belmeza.novice.business.company.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;

public class CompanypProductFragment$$ViewBinder<T extends CompanypProductFragment> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup and then cast into the matching field.
    View view;
    // The quoted text names the target field, and ButterKnife uses it in the error it raises when
    // the view is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.logo, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.desc, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.desc, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.url, "field 'urlTv'");
    target.urlTv = finder.castView(view, R.id.url, "field 'urlTv'");
    view = finder.findRequiredView(source, R.id.url_layout, "field 'urlLayout'");
    // urlLayout is cast to LinearLayout, so the layout behind R.id.url_layout must supply a view
    // of that type.
    target.urlLayout = finder.castView(view, R.id.url_layout, "field 'urlLayout'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
  }

  /**
   * Once unbind runs, numTv is null, which is why the delayed task in
   * CompanypProductFragment.setNum checks it before use.
   */
  @Override public void unbind(T target) {
    target.logoIv = null;
    target.descTv = null;
    target.titleTv = null;
    target.urlTv = null;
    target.urlLayout = null;
    target.numTv = null;
  }
}
