/*
 * ButterKnife binder for CoinFragment: bind finds each required view by id in the source, casts it
 * to the field's declared type and assigns it, and unbind nulls the same nine fields so the
 * fragment keeps no views after teardown.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ListViewForScrollView;

public class CoinFragment$$ViewBinder<T extends info.belmeza.novice.fragment.CoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is missing from the layout,
    // and castView fails if the view is not of the field's type, so the layout and the fields must
    // agree.
    view = (View) finder.findRequiredView(source, R.id.coinlist, "field 'coinListLayout'");
    target.coinListLayout = (RelativeLayout) finder.castView(view, R.id.coinlist, "field 'coinListLayout'");
    view = (View) finder.findRequiredView(source, R.id.hintiv, "field 'hintIv'");
    target.hintIv = (ImageView) finder.castView(view, R.id.hintiv, "field 'hintIv'");
    view = (View) finder.findRequiredView(source, R.id.coin, "field 'coinTv'");
    target.coinTv = (TextView) finder.castView(view, R.id.coin, "field 'coinTv'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = (TextView) finder.castView(view, R.id.price, "field 'priceTv'");
    view = (View) finder.findRequiredView(source, R.id.cash, "field 'cashTv'");
    target.cashTv = (TextView) finder.castView(view, R.id.cash, "field 'cashTv'");
    view = (View) finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) finder.castView(view, R.id.main, "field 'mainLayout'");
    view = (View) finder.findRequiredView(source, R.id.teacher_show, "field 'priceLayout'");
    target.priceLayout = (LinearLayout) finder.castView(view, R.id.teacher_show, "field 'priceLayout'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    // The list id must resolve to a ListViewForScrollView, not a plain ListView, or the cast
    // fails.
    target.listView = (ListViewForScrollView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.hinttv, "field 'hintTv'");
    target.hintTv = (TextView) finder.castView(view, R.id.hinttv, "field 'hintTv'");
  }

  /**
   * Must clear every field bound above; a field bound in bind but left out here would keep its
   * view referenced after the view is gone.
   */
  @Override
  public void unbind(T target) {
    target.coinListLayout = null;
    target.hintIv = null;
    target.coinTv = null;
    target.priceTv = null;
    target.cashTv = null;
    target.mainLayout = null;
    target.priceLayout = null;
    target.listView = null;
    target.hintTv = null;
  }
}
