/*
 * Connects the profile sign-up screen to its layout. bind looks up each of eleven views by
 * resource id in the given source and stores it in the matching target field, cast to that field's
 * declared type. unbind sets those same eleven fields back to null, so the two methods must always
 * list the same fields. bind has to run after the layout exists, since every lookup needs its
 * view.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class RegisterProfileActivity$$ViewBinder<T extends info.belmeza.novice.activity.RegisterProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the given description when an id is absent. A
   * layout lacking any of these ids therefore stops binding at that view rather than leaving a
   * null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The save button is the layout's rightTv view, not an id named after the field.
    view = finder.findRequiredView(source, R.id.rightTv, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.rightTv, "field 'saveTv'");
    view = finder.findRequiredView(source, R.id.upload_avatar, "field 'uploadAvatarTv'");
    target.uploadAvatarTv = finder.castView(view, R.id.upload_avatar, "field 'uploadAvatarTv'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout'");
    target.nicknameLayout = finder.castView(view, R.id.nickname_layout, "field 'nicknameLayout'");
    view = finder.findRequiredView(source, R.id.gender_layout, "field 'genderLayout'");
    target.genderLayout = finder.castView(view, R.id.gender_layout, "field 'genderLayout'");
    view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.city_layout, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.nickname_et, "field 'nicknameEt'");
    target.nicknameEt = finder.castView(view, R.id.nickname_et, "field 'nicknameEt'");
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    view = finder.findRequiredView(source, R.id.arrow2, "field 'arrow2'");
    target.arrow2 = finder.castView(view, R.id.arrow2, "field 'arrow2'");
    view = finder.findRequiredView(source, R.id.genderTv, "field 'genderTv'");
    target.genderTv = finder.castView(view, R.id.genderTv, "field 'genderTv'");
    view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.cityTv, "field 'cityTv'");
  }

  /**
   * Clears every field that bind set, so the screen holds no view references; the fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.saveTv = null;
    target.uploadAvatarTv = null;
    target.avatarIv = null;
    target.nicknameLayout = null;
    target.genderLayout = null;
    target.cityLayout = null;
    target.nicknameEt = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.genderTv = null;
    target.cityTv = null;
  }
}
