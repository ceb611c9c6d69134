/*
 * Binds the nine wallet-screen views, from the balance text and the withdraw button to the outer
 * layout, into the fragment's fields by id. unbind nulls each of those fields. Every lookup uses
 * findRequiredView, so the layout must contain all nine ids or binding fails. The quoted field
 * names are the descriptions used when a lookup or a cast fails.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

// Generated code from Butter Knife. Do not modify!
public class WalletFragment$$ViewBinder<T extends info.belmeza.novice.fragment.WalletFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.entry, "field 'entryBt'");
    target.entryBt = finder.castView(view, R.id.entry, "field 'entryBt'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.set_rl, "field 'setRl'");
    target.setRl = finder.castView(view, R.id.set_rl, "field 'setRl'");
    view = finder.findRequiredView(source, R.id.monylist, "field 'monyListRl'");
    target.monyListRl = finder.castView(view, R.id.monylist, "field 'monyListRl'");
    view = finder.findRequiredView(source, R.id.forget_rl, "field 'forgetRl'");
    target.forgetRl = finder.castView(view, R.id.forget_rl, "field 'forgetRl'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintIv'");
    target.hintIv = finder.castView(view, R.id.hint, "field 'hintIv'");
    view = finder.findRequiredView(source, R.id.hinttv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hinttv, "field 'hintTv'");
    // The outer layout bound here is the view WalletFragment returns from getLoadingTargetView.
    view = finder.findRequiredView(source, R.id.ll, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.ll, "field 'mainLayout'");
  }

  /**
   * Clearing every field drops the fragment's references to the views of a layout that is being
   * discarded.
   */
  @Override public void unbind(T target) {
    target.moneyTv = null;
    target.entryBt = null;
    target.layout = null;
    target.setRl = null;
    target.monyListRl = null;
    target.forgetRl = null;
    target.hintIv = null;
    target.hintTv = null;
    target.mainLayout = null;
  }
}
