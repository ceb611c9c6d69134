/*
 * ButterKnife binder that finds the required navigationBar view in the source, casts it to
 * ChatBarWithNum and stores it in the fragment's indicator field; unbind clears that field.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.chat.ChatBarWithNum;

public class ChatListMainFragment$$ViewBinder<T extends info.belmeza.novice.fragment.ChatListMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.navigationBar, "field 'indicator'");
    target.indicator = (ChatBarWithNum) finder.castView(view, R.id.navigationBar, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    target.indicator = null;
  }
}
