/*
 * Wires AskQuestionsActivity's layout into its fields and click handlers. bind looks up each view
 * by ID in the source, stores it cast to the matching target field and, for the four type tabs,
 * the money row and the send button, attaches a click listener that calls back into the activity.
 * unbind clears the same twelve fields so the activity no longer holds the views; the listeners
 * set in bind stay attached to the views. bind must run after the layout exists and before any of
 * these fields are read.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class AskQuestionsActivity$$ViewBinder<T extends AskQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener acts on whatever view was
    // found just before it, so a lookup and its listener must stay adjacent.
    View view;
    // findRequiredView fails with an error built from the description string when the ID is absent
    // from the layout, so a missing view shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.type1, "field 'type1Tv' and method 'clickType1'");
    // castView converts the found view to the field's declared type; a view of an incompatible
    // class fails here, again reported with the field description.
    target.type1Tv = finder.castView(view, R.id.type1, "field 'type1Tv'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a rapid
    // double tap does not run clickType1 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType1();
      }
    });
    view = finder.findRequiredView(source, R.id.type2, "field 'type2Tv' and method 'clickType2'");
    target.type2Tv = finder.castView(view, R.id.type2, "field 'type2Tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType2();
      }
    });
    view = finder.findRequiredView(source, R.id.type3, "field 'type3Tv' and method 'clickType3'");
    target.type3Tv = finder.castView(view, R.id.type3, "field 'type3Tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType3();
      }
    });
    view = finder.findRequiredView(source, R.id.type4, "field 'type4Tv' and method 'clickType4'");
    target.type4Tv = finder.castView(view, R.id.type4, "field 'type4Tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType4();
      }
    });
    // The text field and its length counter are bound as fields only; no click handler follows
    // them.
    view = finder.findRequiredView(source, R.id.input_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.input_et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.input_length, "field 'textLengthTv'");
    target.textLengthTv = finder.castView(view, R.id.input_length, "field 'textLengthTv'");
    // The money row and the price text inside it are bound separately: taps on the row go to
    // sendMoney, while moneyTv only displays the chosen amount.
    view = finder.findRequiredView(source, R.id.moneylayout, "field 'moneyLayout' and method 'sendMoney'");
    target.moneyLayout = finder.castView(view, R.id.moneylayout, "field 'moneyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    // The send button leads to goAsk, which validates category, text and amount before any network
    // call.
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv' and method 'goAsk'");
    target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAsk();
      }
    });
    view = finder.findRequiredView(source, R.id.mianll, "field 'main'");
    target.main = finder.castView(view, R.id.mianll, "field 'main'");
    view = finder.findRequiredView(source, R.id.student_icon, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.student_icon, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.name_school, "field 'nameAndSchoolTv'");
    target.nameAndSchoolTv = finder.castView(view, R.id.name_school, "field 'nameAndSchoolTv'");
  }

  @Override
  public void unbind(T target) {
    target.type1Tv = null;
    target.type2Tv = null;
    target.type3Tv = null;
    target.type4Tv = null;
    target.editText = null;
    target.textLengthTv = null;
    target.moneyLayout = null;
    target.moneyTv = null;
    target.sendTv = null;
    target.main = null;
    target.avatarIv = null;
    target.nameAndSchoolTv = null;
  }
}
