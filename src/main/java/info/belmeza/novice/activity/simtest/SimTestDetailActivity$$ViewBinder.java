/*
 * Looks up each required view in the source by resource id, casts it to the type of the matching
 * field on a SimTestDetailActivity and stores it there, and unbind later nulls the same fields.
 * The description string passed with each lookup names the field, so a missing or wrongly typed
 * view fails with a message that points at it. bind must run after the layout is set and before
 * any code reads these fields.
 */
package info.belmeza.novice.activity.simtest;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

public class SimTestDetailActivity$$ViewBinder<T extends SimTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the id is absent, so after bind all
   * sixteen fields are non-null. castView infers its target type from the field being assigned, so
   * changing a field's declared class only needs the view in the layout to match it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.top_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduceTv'");
    target.introduceTv = finder.castView(view, R.id.introduce, "field 'introduceTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.attention_hint, "field 'attentionHintTv'");
    target.attentionHintTv = finder.castView(view, R.id.attention_hint, "field 'attentionHintTv'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructionsTv'");
    target.instructionsTv = finder.castView(view, R.id.instructions, "field 'instructionsTv'");
    view = finder.findRequiredView(source, R.id.inform_hint, "field 'informHintTv'");
    target.informHintTv = finder.castView(view, R.id.inform_hint, "field 'informHintTv'");
    view = finder.findRequiredView(source, R.id.inform, "field 'informTv'");
    target.informTv = finder.castView(view, R.id.inform, "field 'informTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.golayout, "field 'goLayout'");
    target.goLayout = finder.castView(view, R.id.golayout, "field 'goLayout'");
    view = finder.findRequiredView(source, R.id.gobg, "field 'goBgLayout'");
    target.goBgLayout = finder.castView(view, R.id.gobg, "field 'goBgLayout'");
    view = finder.findRequiredView(source, R.id.go, "field 'goTv'");
    target.goTv = finder.castView(view, R.id.go, "field 'goTv'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image, "field 'imageIv'");
  }

  /**
   * Clears every reference that bind set, so the activity stops holding its views; any code that
   * touches these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.flowlayout = null;
    target.titleTv = null;
    target.hintTv = null;
    target.introduceTv = null;
    target.numTv = null;
    target.attentionHintTv = null;
    target.attentionTv = null;
    target.instructionsTv = null;
    target.informHintTv = null;
    target.informTv = null;
    target.timeTv = null;
    target.goLayout = null;
    target.goBgLayout = null;
    target.goTv = null;
    target.imageIv = null;
  }
}
