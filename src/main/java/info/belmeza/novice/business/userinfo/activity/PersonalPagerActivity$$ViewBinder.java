/*
 * Binds the profile screen's views to a PersonalPagerActivity subclass and routes its clicks. bind
 * looks up each required view by ID in the source, casts it to its field's type and stores it on
 * the target. Eight clickable views get a listener that forwards to the target's single
 * onViewClicked(View). unbind later clears the stored fields, so bind must run first. Between the
 * two calls the activity can reach the views through its fields.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;

/**
 * T is bounded by the abstract PersonalPagerActivity, so one binder serves every concrete
 * subclass. The fields it writes are declared there, and so is onViewClicked.
 */
public class PersonalPagerActivity$$ViewBinder<T extends PersonalPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then assigns it,
    // so view always holds the most recently found view when a listener is attached to it.
    View view;
    // findRequiredView fails at bind time if the layout lacks the ID. The quoted description names
    // the field, so the failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal'");
    // castView converts the found View to the field's declared type. If the layout uses another
    // widget class, the description string identifies the field in the resulting error.
    target.llPersonal = finder.castView(view, R.id.ll_personal, "field 'llPersonal'");
    view = finder.findRequiredView(source, R.id.title_main, "field 'titleMain'");
    target.titleMain = finder.castView(view, R.id.title_main, "field 'titleMain'");
    view = finder.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName'");
    target.tvPersonalName = finder.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'");
    view = finder.findRequiredView(source, R.id.iv_personal_gender, "field 'ivPersonalGender'");
    target.ivPersonalGender = finder.castView(view, R.id.iv_personal_gender, "field 'ivPersonalGender'");
    view = finder.findRequiredView(source, R.id.iv_personal_top_bg, "field 'ivPersonalTopBg'");
    target.ivPersonalTopBg = finder.castView(view, R.id.iv_personal_top_bg, "field 'ivPersonalTopBg'");
    view = finder.findRequiredView(source, R.id.tv_personal_live_num, "field 'tvPersonalLiveNum'");
    target.tvPersonalLiveNum = finder.castView(view, R.id.tv_personal_live_num, "field 'tvPersonalLiveNum'");
    view = finder.findRequiredView(source, R.id.tv_personal_live_hint, "field 'tvPersonalLiveHint'");
    target.tvPersonalLiveHint = finder.castView(view, R.id.tv_personal_live_hint, "field 'tvPersonalLiveHint'");
    view = finder.findRequiredView(source, R.id.tv_personal_advisory_num, "field 'tvPersonalAdvisoryNum'");
    target.tvPersonalAdvisoryNum = finder.castView(view, R.id.tv_personal_advisory_num, "field 'tvPersonalAdvisoryNum'");
    view = finder.findRequiredView(source, R.id.tv_personal_advisory_hint, "field 'tvPersonalAdvisoryHint'");
    target.tvPersonalAdvisoryHint = finder.castView(view, R.id.tv_personal_advisory_hint, "field 'tvPersonalAdvisoryHint'");
    // The description names both the field and the method because this view is stored and also
    // made clickable. The cast comes before the listener, but both act on the same view object.
    view = finder.findRequiredView(source, R.id.iv_personal_avatar, "field 'ivPersonalAvatar' and method 'onViewClicked'");
    target.ivPersonalAvatar = finder.castView(view, R.id.iv_personal_avatar, "field 'ivPersonalAvatar'");
    // ButterKnife's debouncing listener drops a repeated click that arrives while a previous one
    // is still being handled, then calls doClick. Here doClick only forwards to onViewClicked,
    // which switches on the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in bind so each anonymous listener can capture it. All eight
        // listeners call the same method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_personal_cert, "field 'ivPersonalCert'");
    target.ivPersonalCert = finder.castView(view, R.id.iv_personal_cert, "field 'ivPersonalCert'");
    view = finder.findRequiredView(source, R.id.iv_personal_back, "field 'ivPersonalBack' and method 'onViewClicked'");
    target.ivPersonalBack = finder.castView(view, R.id.iv_personal_back, "field 'ivPersonalBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_title, "field 'tvPersonalTitle'");
    target.tvPersonalTitle = finder.castView(view, R.id.tv_personal_title, "field 'tvPersonalTitle'");
    view = finder.findRequiredView(source, R.id.iv_personal_share, "field 'ivPersonalShare' and method 'onViewClicked'");
    target.ivPersonalShare = finder.castView(view, R.id.iv_personal_share, "field 'ivPersonalShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_personal_edit, "field 'ivPersonalEdit' and method 'onViewClicked'");
    target.ivPersonalEdit = finder.castView(view, R.id.iv_personal_edit, "field 'ivPersonalEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_personal_bar, "field 'tbPersonalBar'");
    target.tbPersonalBar = finder.castView(view, R.id.tb_personal_bar, "field 'tbPersonalBar'");
    view = finder.findRequiredView(source, R.id.tl_personal_lable, "field 'tlPersonalLable'");
    target.tlPersonalLable = finder.castView(view, R.id.tl_personal_lable, "field 'tlPersonalLable'");
    view = finder.findRequiredView(source, R.id.abl_personal_title, "field 'ablPersonalTitle'");
    target.ablPersonalTitle = finder.castView(view, R.id.abl_personal_title, "field 'ablPersonalTitle'");
    view = finder.findRequiredView(source, R.id.vp_personal_container, "field 'vpPersonalContainer'");
    target.vpPersonalContainer = finder.castView(view, R.id.vp_personal_container, "field 'vpPersonalContainer'");
    view = finder.findRequiredView(source, R.id.tv_personal_attention, "field 'tvPersonalAttention' and method 'onViewClicked'");
    target.tvPersonalAttention = finder.castView(view, R.id.tv_personal_attention, "field 'tvPersonalAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_chat, "field 'tvPersonalChat' and method 'onViewClicked'");
    target.tvPersonalChat = finder.castView(view, R.id.tv_personal_chat, "field 'tvPersonalChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_attention, "field 'llPersonalAttention'");
    target.llPersonalAttention = finder.castView(view, R.id.ll_personal_attention, "field 'llPersonalAttention'");
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
    view = finder.findRequiredView(source, R.id.fl_personal_desc, "field 'flPersonalDesc'");
    target.flPersonalDesc = finder.castView(view, R.id.fl_personal_desc, "field 'flPersonalDesc'");
    // This view and the advisory block below have no field, only a click listener. unbind
    // therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_personal_live, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_advisory, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls each of the 24 fields assigned in bind. It does not remove the click listeners,
   * which still hold the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.llPersonal = null;
    target.titleMain = null;
    target.tvPersonalName = null;
    target.ivPersonalGender = null;
    target.ivPersonalTopBg = null;
    target.tvPersonalLiveNum = null;
    target.tvPersonalLiveHint = null;
    target.tvPersonalAdvisoryNum = null;
    target.tvPersonalAdvisoryHint = null;
    target.ivPersonalAvatar = null;
    target.ivPersonalCert = null;
    target.ivPersonalBack = null;
    target.tvPersonalTitle = null;
    target.ivPersonalShare = null;
    target.ivPersonalEdit = null;
    target.tbPersonalBar = null;
    target.tlPersonalLable = null;
    target.ablPersonalTitle = null;
    target.vpPersonalContainer = null;
    target.tvPersonalAttention = null;
    target.tvPersonalChat = null;
    target.llPersonalAttention = null;
    target.flHead = null;
    target.flPersonalDesc = null;
  }
}
