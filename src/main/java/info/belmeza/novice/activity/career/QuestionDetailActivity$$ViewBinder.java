/*
 * Binds the question detail screen's title view once the parent binder has bound the shared list
 * views, and clears that reference again on unbind.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseListActivity$$ViewBinder;

public class QuestionDetailActivity$$ViewBinder<T extends info.belmeza.novice.activity.career.QuestionDetailActivity> extends info.belmeza.novice.base.BaseListActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails at bind time if the layout has no view with R.id.title, so that
    // layout must include it.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    
    // The parent's references are released first, then the title field that only this binder sets.
    target.title = null;
  }
}
