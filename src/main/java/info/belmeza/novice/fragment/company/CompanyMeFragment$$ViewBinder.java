/*
 * Connects the fields of a CompanyMeFragment to the views in its layout, and later releases them.
 * bind handles ten fields in turn: it looks up the view for each id in the source, then casts it
 * to the field's declared type. unbind sets the same ten fields back to null. Each id and field
 * pairing here matches an @Bind annotation in the fragment, so the two must be changed together.
 */
package info.belmeza.novice.fragment.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class CompanyMeFragment$$ViewBinder<T extends CompanyMeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView fails if the id is absent from the source, and the quoted
     * text names the field in that error. castView then converts the found View to the field's
     * type, such as RelativeLayout, TextView or ImageView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.myinfo, "field 'profileLayout'");
        target.profileLayout = finder.castView(view, R.id.myinfo, "field 'profileLayout'");
        view = finder.findRequiredView(source, R.id.set, "field 'setLayout'");
        target.setLayout = finder.castView(view, R.id.set, "field 'setLayout'");
        view = finder.findRequiredView(source, R.id.me, "field 'homePageLayout'");
        target.homePageLayout = finder.castView(view, R.id.me, "field 'homePageLayout'");
        view = finder.findRequiredView(source, R.id.company, "field 'industryTv'");
        target.industryTv = finder.castView(view, R.id.company, "field 'industryTv'");
        view = finder.findRequiredView(source, R.id.company_logo, "field 'logoIv'");
        target.logoIv = finder.castView(view, R.id.company_logo, "field 'logoIv'");
        view = finder.findRequiredView(source, R.id.namey, "field 'companyNameTv'");
        target.companyNameTv = finder.castView(view, R.id.namey, "field 'companyNameTv'");
        view = finder.findRequiredView(source, R.id.job_num, "field 'jobDot'");
        target.jobDot = finder.castView(view, R.id.job_num, "field 'jobDot'");
        view = finder.findRequiredView(source, R.id.myjob, "field 'jobLayout'");
        target.jobLayout = finder.castView(view, R.id.myjob, "field 'jobLayout'");
        view = finder.findRequiredView(source, R.id.myprofession, "field 'positionManageLayout'");
        target.positionManageLayout = finder.castView(view, R.id.myprofession, "field 'positionManageLayout'");
        view = finder.findRequiredView(source, R.id.talent, "field 'talentLayout'");
        target.talentLayout = finder.castView(view, R.id.talent, "field 'talentLayout'");
    }

    /**
     * Clears every field bound above, so the fragment keeps no references to views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.profileLayout = null;
        target.setLayout = null;
        target.homePageLayout = null;
        target.industryTv = null;
        target.logoIv = null;
        target.companyNameTv = null;
        target.jobDot = null;
        target.jobLayout = null;
        target.positionManageLayout = null;
        target.talentLayout = null;
    }
}
