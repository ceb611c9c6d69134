/*
 * Fills the seventeen view fields of CompanyAboutFragment from its inflated layout and later
 * releases them. bind resolves each resource id through the finder and stores the cast view in the
 * matching field. unbind sets the same seventeen fields back to null.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * Implements ButterKnife's ViewBinder for CompanyAboutFragment and its subclasses. The fields it
 * writes have no access modifier in that fragment, so this binder has to stay in the same package
 * to reach them.
 */
public class CompanyAboutFragment$$ViewBinder<T extends CompanyAboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that holds the views. findRequiredView looks up each id and fails, naming
   * the quoted field, when the id is absent. castView then converts the view to the field's
   * declared type and fails the same way on a type mismatch. Each pair touches only its own field,
   * so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.about, "field 'aboutTv'");
    target.aboutTv = finder.castView(view, R.id.about, "field 'aboutTv'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enterTv'");
    target.enterTv = finder.castView(view, R.id.enter, "field 'enterTv'");
    view = finder.findRequiredView(source, R.id.location, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.location, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
    view = finder.findRequiredView(source, R.id.photo_more, "field 'photoMoreTv'");
    target.photoMoreTv = finder.castView(view, R.id.photo_more, "field 'photoMoreTv'");
    view = finder.findRequiredView(source, R.id.image1, "field 'pic1Iv'");
    target.pic1Iv = finder.castView(view, R.id.image1, "field 'pic1Iv'");
    view = finder.findRequiredView(source, R.id.image2, "field 'pic2Iv'");
    target.pic2Iv = finder.castView(view, R.id.image2, "field 'pic2Iv'");
    view = finder.findRequiredView(source, R.id.image3, "field 'pic3Iv'");
    target.pic3Iv = finder.castView(view, R.id.image3, "field 'pic3Iv'");
    view = finder.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    target.productLayout = finder.castView(view, R.id.product_layout, "field 'productLayout'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.product_more, "field 'productMoreTv'");
    target.productMoreTv = finder.castView(view, R.id.product_more, "field 'productMoreTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.url, "field 'urlTv'");
    target.urlTv = finder.castView(view, R.id.url, "field 'urlTv'");
    view = finder.findRequiredView(source, R.id.product, "field 'product'");
    target.product = finder.castView(view, R.id.product, "field 'product'");
    view = finder.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
    target.locationLayout = finder.castView(view, R.id.location_layout, "field 'locationLayout'");
    view = finder.findRequiredView(source, R.id.about_layout, "field 'aboutLayout'");
    target.aboutLayout = finder.castView(view, R.id.about_layout, "field 'aboutLayout'");
  }

  /**
   * Clears every field that bind set, so the fragment stops holding views after its layout is torn
   * down. This list must match the fields in bind, or some views stay referenced.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.aboutTv = null;
    target.enterTv = null;
    target.locationTv = null;
    target.picLayout = null;
    target.photoMoreTv = null;
    target.pic1Iv = null;
    target.pic2Iv = null;
    target.pic3Iv = null;
    target.productLayout = null;
    target.logoIv = null;
    target.productMoreTv = null;
    target.titleTv = null;
    target.urlTv = null;
    target.product = null;
    target.locationLayout = null;
    target.aboutLayout = null;
  }
}
