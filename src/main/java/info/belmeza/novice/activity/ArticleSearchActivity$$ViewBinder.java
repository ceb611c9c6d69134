/*
 * Butter Knife binder for ArticleSearchActivity. After the BaseTabActivity binder runs, it binds
 * the required views with ids list, empty_layout and title to listView, emptyLayout and titleTv.
 * unbind calls the parent unbind first and then sets these three fields to null.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class ArticleSearchActivity$$ViewBinder<T extends ArticleSearchActivity> extends BaseTabActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView fails with its quoted field description if the layout has no view with
    // that id.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.emptyLayout = null;
    target.titleTv = null;
  }
}
