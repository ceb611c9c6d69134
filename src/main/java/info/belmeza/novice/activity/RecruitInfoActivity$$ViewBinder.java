/*
 * Connects each view field of RecruitInfoActivity to the view with its layout id, and later drops
 * those references. bind looks every id up through the ButterKnife Finder in the given source and
 * casts the result to the field's declared type. unbind sets the same fields back to null. bind
 * must run once the activity's layout is in place, because every lookup is required, and unbind
 * pairs with it when the views are released.
 */
package info.belmeza.novice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;

public class RecruitInfoActivity$$ViewBinder<T extends RecruitInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's fields in a fixed sequence. Each findRequiredView call fails instead of
   * returning null when the id is absent, so a layout missing any of these ids stops binding at
   * that point and the later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for every lookup. It only carries each found view to
    // the castView call right after it.
    View view;
    // The quoted text names the target field and appears only in the failure message when the
    // lookup or the cast fails. For example, the enter id is bound into the ImageView field
    // enterTv.
    view = finder.findRequiredView(source, R.id.enter, "field 'enterTv'");
    target.enterTv = finder.castView(view, R.id.enter, "field 'enterTv'");
    view = finder.findRequiredView(source, R.id.share, "field 'shareIv'");
    target.shareIv = finder.castView(view, R.id.share, "field 'shareIv'");
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.job, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.job, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money, "field 'moneyTv'");
    // These ids keep their own spelling, loactiontv and loaction_logo, and must match the layout
    // resource exactly. The separate location id is bound to locationComTv.
    view = finder.findRequiredView(source, R.id.loactiontv, "field 'loactionTv'");
    target.loactionTv = finder.castView(view, R.id.loactiontv, "field 'loactionTv'");
    view = finder.findRequiredView(source, R.id.education, "field 'educationTv'");
    target.educationTv = finder.castView(view, R.id.education, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.company, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.company, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.titlex, "field 'titlexTv'");
    target.titlexTv = finder.castView(view, R.id.titlex, "field 'titlexTv'");
    view = finder.findRequiredView(source, R.id.about, "field 'aboutTv'");
    target.aboutTv = finder.castView(view, R.id.about, "field 'aboutTv'");
    view = finder.findRequiredView(source, R.id.location, "field 'locationComTv'");
    target.locationComTv = finder.castView(view, R.id.location, "field 'locationComTv'");
    view = finder.findRequiredView(source, R.id.leftIv, "field 'attIv'");
    target.attIv = finder.castView(view, R.id.leftIv, "field 'attIv'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.loaction_logo, "field 'loactionLogoIv'");
    target.loactionLogoIv = finder.castView(view, R.id.loaction_logo, "field 'loactionLogoIv'");
    view = finder.findRequiredView(source, R.id.companyLayout, "field 'companyLayout'");
    target.companyLayout = finder.castView(view, R.id.companyLayout, "field 'companyLayout'");
    view = finder.findRequiredView(source, R.id.jobtime, "field 'jobtimeTv'");
    target.jobtimeTv = finder.castView(view, R.id.jobtime, "field 'jobtimeTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tagLayout, "field 'tagLayout'");
    // The rv_list id binds to recyclerView, the list of related positions that the activity later
    // fills through its adapter.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.job_layout, "field 'jobLayout'");
    target.jobLayout = finder.castView(view, R.id.job_layout, "field 'jobLayout'");
    view = finder.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
    target.locationLayout = finder.castView(view, R.id.location_layout, "field 'locationLayout'");
  }

  /**
   * Clears all 23 fields assigned in bind, so the target no longer holds its views. After this
   * call, any use of these fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.enterTv = null;
    target.shareIv = null;
    target.bottomTv = null;
    target.root = null;
    target.jobTv = null;
    target.moneyTv = null;
    target.loactionTv = null;
    target.educationTv = null;
    target.companyTv = null;
    target.titlexTv = null;
    target.aboutTv = null;
    target.locationComTv = null;
    target.attIv = null;
    target.logoIv = null;
    target.loactionLogoIv = null;
    target.companyLayout = null;
    target.jobtimeTv = null;
    target.numTv = null;
    target.bottomLayout = null;
    target.tagLayout = null;
    target.recyclerView = null;
    target.jobLayout = null;
    target.locationLayout = null;
  }
}
