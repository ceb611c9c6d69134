/*
 * Copies seven views from a layout source into the activity's bound fields, and later clears them
 * again. bind looks up each id through the ButterKnife finder as a required view and casts it to
 * the field's declared type, so a missing id fails the binding instead of leaving a null field.
 * unbind sets each of the same fields back to null so the activity stops holding those views.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

public class MyInfoIndustryListActivity$$ViewBinder<T extends MyInfoIndustryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    // The layout id flowlayoutx fills the field named flowlayout. The id and the field name
    // differ, so renaming either one means checking the other.
    view = finder.findRequiredView(source, R.id.flowlayoutx, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayoutx, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.listView2 = null;
    target.flowlayout = null;
    target.hintTv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.mainLayout = null;
  }
}
