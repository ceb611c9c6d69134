/*
 * Binds the root, empty-layout and empty-image views of LiveDetailDiscussDialogFragment. It
 * implements ViewBinder directly with no parent binder, so these three fields are all it binds and
 * clears.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveDetailDiscussDialogFragment$$ViewBinder<T extends LiveDetailDiscussDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id. The text names the field in that error.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views.
    target.rootView = null;
    target.emptyLayout = null;
    target.emptyIv = null;
  }
}
