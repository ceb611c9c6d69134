/*
 * Butter Knife binder for ArticleActivity. It first runs the BaseIndicatorActivity binder, then
 * binds the drop_down view to drop_downIv and the label_root view to label_root. unbind undoes
 * this: it calls the parent unbind and then sets both fields to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity$$ViewBinder;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> extends BaseIndicatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited fields are set before the ones declared here.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.drop_down, "field 'drop_downIv'");
    target.drop_downIv = finder.castView(view, R.id.drop_down, "field 'drop_downIv'");
    view = finder.findRequiredView(source, R.id.label_root, "field 'label_root'");
    target.label_root = finder.castView(view, R.id.label_root, "field 'label_root'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.drop_downIv = null;
    target.label_root = null;
  }
}
