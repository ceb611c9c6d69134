/*
 * Fetches the six views MyLikeActivity binds by id from source, casts each to its field's type and
 * stores it on the target; unbind nulls the same six fields.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class MyLikeActivity$$ViewBinder<T extends MyLikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_moreRl'");
    target.no_moreRl = finder.castView(view, R.id.no_more, "field 'no_moreRl'");
    view = finder.findRequiredView(source, R.id.mian, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mian, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    // The go view lands in the field spelled GoTv, matching the activity's declaration. The quoted
    // name appears in the error findRequiredView raises if the id is missing.
    view = finder.findRequiredView(source, R.id.go, "field 'GoTv'");
    target.GoTv = finder.castView(view, R.id.go, "field 'GoTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.id_swipe_ly, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the activity drops its view references.
    target.no_moreRl = null;
    target.mainLayout = null;
    target.listView = null;
    target.GoTv = null;
    target.titleTv = null;
    target.swipeRefreshLayout = null;
  }
}
