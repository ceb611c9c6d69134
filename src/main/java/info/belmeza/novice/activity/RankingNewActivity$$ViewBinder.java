/*
 * Binds the four view fields of a RankingNewActivity to views found by id in the given source,
 * casting each to the field's declared type, and sets them all back to null on unbind.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

import magicindicator.MagicIndicator;

public class RankingNewActivity$$ViewBinder<T extends RankingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so each of
    // the four ids must exist in the layout that is bound.
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'indicator'");
    target.indicator = (MagicIndicator)finder.castView(view, R.id.tabs, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView)finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView)finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.rightTv, "field 'tv'");
    target.tv = (TextView)finder.castView(view, R.id.rightTv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.indicator = null;
    target.title = null;
    target.listView = null;
    target.tv = null;
  }
}
