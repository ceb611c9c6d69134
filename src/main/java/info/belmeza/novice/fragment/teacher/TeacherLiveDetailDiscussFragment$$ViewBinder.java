/*
 * Finds the five views of the live discussion fragment's layout by id and casts each into its
 * field on the target. findRequiredView throws when an id is missing, and the quoted text names
 * the field in that error. unbind sets all five back to null, so the fragment keeps no views
 * afterwards. No click listeners are set here.
 */
package info.belmeza.novice.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class TeacherLiveDetailDiscussFragment$$ViewBinder<T extends TeacherLiveDetailDiscussFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.messageActivityBottomLayout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.closeTv, "field 'closeTv'");
    target.closeTv = finder.castView(view, R.id.closeTv, "field 'closeTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.no_one, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.no_one, "field 'emptyIv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind filled, so the target holds none of these views.
    target.inputLayout = null;
    target.rootView = null;
    target.closeTv = null;
    target.emptyLayout = null;
    target.emptyIv = null;
  }
}
