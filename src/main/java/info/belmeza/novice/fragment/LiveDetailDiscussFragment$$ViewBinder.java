/*
 * Looks up four views of the discuss fragment's layout by resource id, assigns them to the
 * target's fields, and clears those fields again on unbind. Each lookup is required, so a missing
 * id or a view of the wrong type makes bind fail rather than leave a null field.
 */
package info.belmeza.novice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class LiveDetailDiscussFragment$$ViewBinder<T extends LiveDetailDiscussFragment>
    implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted field names are used only in the finder's error messages when a view is absent or
   * cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    target.inputLayout = (LinearLayout) finder.castView(view, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = (ImageView) finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  @Override public void unbind(T target) {
    target.inputLayout = null;
    target.rootView = null;
    target.emptyLayout = null;
    target.emptyIv = null;
  }
}
