/*
 * Looks up the required view with id list, casts it to PullToRefreshListView and stores it in the
 * target's listView field; unbind sets that field back to null.
 */
package info.belmeza.novice.activity.career;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

public class InviteTeacherActivity$$ViewBinder<T extends InviteTeacherActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = ((PullToRefreshListView)finder.castView(view, R.id.list, "field 'listView'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.listView = null;
  }
}
