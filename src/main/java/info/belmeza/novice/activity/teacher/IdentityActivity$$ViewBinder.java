/*
 * Connects IdentityActivity's two text inputs, the ID-photo image, its hint and the title-bar text
 * view to their fields by resource id, and clears them in unbind. R.id.fill holds the ID-number
 * input and R.id.name holds the name input.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class IdentityActivity$$ViewBinder<T extends IdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a required view is missing or has the wrong type, the Finder's error quotes the field
    // name given here.
    view = finder.findRequiredView(source, R.id.fill, "field 'et'");
    target.et = finder.castView(view, R.id.fill, "field 'et'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.id_qian, "field 'idIv1'");
    target.idIv1 = finder.castView(view, R.id.id_qian, "field 'idIv1'");
    view = finder.findRequiredView(source, R.id.hint_idqian, "field 'hintTv1'");
    target.hintTv1 = finder.castView(view, R.id.hint_idqian, "field 'hintTv1'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields that bind sets.
    target.et = null;
    target.nameEt = null;
    target.idIv1 = null;
    target.hintTv1 = null;
    target.rightTv = null;
  }
}
