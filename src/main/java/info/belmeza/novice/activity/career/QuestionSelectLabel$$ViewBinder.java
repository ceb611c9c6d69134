/*
 * Binds six views of a QuestionSelectLabel from a source by resource id into the activity's
 * fields, and clears them again. bind looks each view up with findRequiredView and casts it to the
 * field's type with castView. unbind sets the same six fields to null, so bind must run before the
 * activity reads any of them.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

public class QuestionSelectLabel$$ViewBinder<T extends QuestionSelectLabel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair keeps this order: the required lookup fails with the quoted field description if
    // the id is absent, and only a found view is cast.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    // The id main goes to the field mainLayout, so id and field name differ here; the description
    // string names the field.
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.user_defined, "field 'userDefineIv'");
    target.userDefineIv = finder.castView(view, R.id.user_defined, "field 'userDefineIv'");
    view = finder.findRequiredView(source, R.id.topic_flow_layout, "field 'topicLayout'");
    target.topicLayout = finder.castView(view, R.id.topic_flow_layout, "field 'topicLayout'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.listView2 = null;
    target.mainLayout = null;
    target.userDefineIv = null;
    target.topicLayout = null;
    target.rightTv = null;
  }
}
