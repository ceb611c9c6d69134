/*
 * Butter Knife binder for FillSkillActivity. bind looks up ten views by resource id in the source,
 * which is the activity or its root view, and casts each into the matching package-visible field:
 * the skill input, Save, four level rows and four check images. unbind sets those same fields back
 * to null. bind must run after the layout is inflated, because every lookup goes through the
 * source's view hierarchy.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class FillSkillActivity$$ViewBinder<T extends FillSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that view. castView then casts the found view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.skill_et, "field 'skillEt'");
    target.skillEt = finder.castView(view, R.id.skill_et, "field 'skillEt'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save, "field 'saveTv'");
    view = finder.findRequiredView(source, R.id.level1, "field 'level1Layout'");
    target.level1Layout = finder.castView(view, R.id.level1, "field 'level1Layout'");
    view = finder.findRequiredView(source, R.id.level2, "field 'level2Layout'");
    target.level2Layout = finder.castView(view, R.id.level2, "field 'level2Layout'");
    view = finder.findRequiredView(source, R.id.level3, "field 'level3Layout'");
    target.level3Layout = finder.castView(view, R.id.level3, "field 'level3Layout'");
    view = finder.findRequiredView(source, R.id.level4, "field 'level4Layout'");
    target.level4Layout = finder.castView(view, R.id.level4, "field 'level4Layout'");
    view = finder.findRequiredView(source, R.id.pic1, "field 'check1Iv'");
    target.check1Iv = finder.castView(view, R.id.pic1, "field 'check1Iv'");
    view = finder.findRequiredView(source, R.id.pic2, "field 'check2Iv'");
    target.check2Iv = finder.castView(view, R.id.pic2, "field 'check2Iv'");
    view = finder.findRequiredView(source, R.id.pic3, "field 'check3Iv'");
    target.check3Iv = finder.castView(view, R.id.pic3, "field 'check3Iv'");
    view = finder.findRequiredView(source, R.id.pic4, "field 'check4Iv'");
    target.check4Iv = finder.castView(view, R.id.pic4, "field 'check4Iv'");
  }

  /**
   * Clears exactly the ten fields that bind set, so the target no longer holds references to the
   * views after the binding ends.
   */
  @Override public void unbind(T target) {
    target.skillEt = null;
    target.saveTv = null;
    target.level1Layout = null;
    target.level2Layout = null;
    target.level3Layout = null;
    target.level4Layout = null;
    target.check1Iv = null;
    target.check2Iv = null;
    target.check3Iv = null;
    target.check4Iv = null;
  }
}
