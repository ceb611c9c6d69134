/*
 * Fills a resume screen from one ResumeInfoData. The constructor looks up every child view of the
 * given root once, and setView then writes the profile text fields and rebuilds each section by
 * adding one custom row view per list entry. The sections are education, jobs, projects, school,
 * skills, certificates, tests and social activities. Jobs, projects and social activities first
 * show only two entries; setView calls setListener, which wires their "more" rows to append or
 * remove the remaining entries, tracked by three boolean flags. getPhone and setContact read or
 * replace the shown contact fields after setView has run.
 */
package info.belmeza.novice.activity.resume.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebSDSActivity;
import info.belmeza.novice.bean.job.ResumeCertificates;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.bean.job.ResumeSDS;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.view.MyCertificateView;
import info.belmeza.novice.view.MyEduView;
import info.belmeza.novice.view.MyHonorsView;
import info.belmeza.novice.view.MyJobView;
import info.belmeza.novice.view.MyProjectView;
import info.belmeza.novice.view.MySDSView;
import info.belmeza.novice.view.MySchoolView;
import info.belmeza.novice.view.MySkillView;
import info.belmeza.novice.view.MySocialView;

/**
 * Holds only view references, the context and the expand flags; the resume data itself lives in
 * the listeners that setListener creates.
 */
public class ResumeView {

    private final View rootView;
    private final Context mContext;
    private TextView cityTv;
    private TextView emailTv;
    private TextView phoneTv;
    private TextView stateTv;
    private TextView jobTv;
    private TextView addressTv;
    private TextView industryTv;
    private TextView moneyTv;
    private TextView describeTv;
    private LinearLayout edulayout;

    private LinearLayout projectlayout;
    private LinearLayout joblayout;

    private LinearLayout schoollayout;
    private LinearLayout skilllayout;
    private LinearLayout certificatelayout;
    private LinearLayout sdslayout;
    private RelativeLayout jobMoreLayout;
    private RelativeLayout projectMoreLayout;
    private RelativeLayout socMoreLayout;

    private ImageView jobHintIv;
    private TextView jobMoreTv;
    private ImageView projectHintIv;
    private TextView projectMoreTv;
    /**
     * Each flag is false while its section is collapsed to two rows, and each click on the
     * matching "more" row flips it.
     */
    private boolean isShowMoreJob;
    private boolean isShowMoreProject;
    private boolean isShowMoreSoc;

    private LinearLayout jobMainlayout;
    private LinearLayout projectMainlayout;
    private LinearLayout schoolMainlayout;
    private LinearLayout skillMainlayout;
    private LinearLayout certificateMainlayout;
    private LinearLayout sdsMainlayout;
    private LinearLayout socMainlayout;
    private LinearLayout soclayout;
    private ImageView socHintIv;
    private TextView socMoreTv;

    private TextView ageTv;
    private TextView jobtimeTv;
    private LinearLayout describeLayout;
    private TextView worknatureTv;


    /**
     * The context is used to build every row view and heading; the root view must contain all ids
     * looked up in initView before setView is called.
     */
    public ResumeView(Context mContext, View rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        initView();
    }

    /**
     * Binds each field once to a child of rootView, so later calls reuse the same view objects
     * instead of searching again.
     */
    private void initView() {
        cityTv = rootView.findViewById(R.id.city);
        emailTv = rootView.findViewById(R.id.email);
        stateTv = rootView.findViewById(R.id.state);
        jobTv = rootView.findViewById(R.id.job);
        addressTv = rootView.findViewById(R.id.address);
        moneyTv = rootView.findViewById(R.id.money);
        describeTv = rootView.findViewById(R.id.describe);
        phoneTv = rootView.findViewById(R.id.phone);
        edulayout = rootView.findViewById(R.id.edulayout);
        projectlayout = rootView.findViewById(R.id.projectlayout);
        joblayout = rootView.findViewById(R.id.joblayout);
        schoollayout = rootView.findViewById(R.id.schoollayout);
        skilllayout = rootView.findViewById(R.id.skilllayout);
        certificatelayout = rootView.findViewById(R.id.certificatelayout);
        sdslayout = rootView.findViewById(R.id.sdslayout);
        soclayout = rootView.findViewById(R.id.soclayout);

        jobMainlayout = rootView.findViewById(R.id.job_mainlayout);
        projectMainlayout = rootView.findViewById(R.id.project_mainlayout);
        schoolMainlayout = rootView.findViewById(R.id.school_mainlayout);
        skillMainlayout = rootView.findViewById(R.id.skill_mainlayout);
        certificateMainlayout = rootView.findViewById(R.id.certificate_mainlayout);
        sdsMainlayout = rootView.findViewById(R.id.sds_mainlayout);
        socMainlayout = rootView.findViewById(R.id.soc_mainlayout);

        jobMoreLayout = rootView.findViewById(R.id.job_more);
        projectMoreLayout = rootView.findViewById(R.id.project_more);
        socMoreLayout = rootView.findViewById(R.id.soc_more);
        jobHintIv = rootView.findViewById(R.id.job_img);
        jobMoreTv = rootView.findViewById(R.id.j_hint);
        projectHintIv = rootView.findViewById(R.id.project_img);
        projectMoreTv = rootView.findViewById(R.id.p_hint);
        socHintIv = rootView.findViewById(R.id.soc_img);
        socMoreTv = rootView.findViewById(R.id.soc_hint);

        ageTv = rootView.findViewById(R.id.age);
        jobtimeTv = rootView.findViewById(R.id.jobtime);
        industryTv = rootView.findViewById(R.id.industry);
        describeLayout = rootView.findViewById(R.id.describe_layout);
        worknatureTv = rootView.findViewById(R.id.worknature);
    }

    /**
     * The data passed here is captured by three anonymous listeners, and the expand and collapse
     * actions read their lists from it. Each setOnClickListener call replaces the listener a view
     * had before, so calling this again rebinds the buttons to the newer data.
     */
    public void setListener(final ResumeInfoData data){
        jobMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowMoreJob){
                    jobHintIv.setImageResource(R.drawable.up);
                    jobMoreTv.setText("收起");
                    // Starts at index 2 because setView has already added entries 0 and 1. For
                    // example, with five jobs this adds indexes 2, 3 and 4, and only index 4 gets
                    // setBottomGone.
                    for (int i=2;i<data.getResumeJobs().size();i++){
                        MyJobView cView = new MyJobView(mContext);
                        cView.setData(data,i);
                        cView.setGoIvVisible(false);
                        if (i==data.getResumeJobs().size()-1)cView.setBottomGone();
                        joblayout.addView(cView);
                    }
                }else {
                    jobHintIv.setImageResource(R.drawable.downr);
                    jobMoreTv.setText("更多");
                    // Removes size-2 children starting at position 2. For five jobs that is three
                    // views, which leaves the two rows added by setView. This relies on joblayout
                    // holding exactly those rows in that order.
                    joblayout.removeViews(2,data.getResumeJobs().size()-2);
                }
                isShowMoreJob=!isShowMoreJob;
            }
        });

        projectMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowMoreProject){
                    projectHintIv.setImageResource(R.drawable.up);
                    projectMoreTv.setText("收起");
                    // Same expand scheme as jobs: entries from index 2 onward are appended and the
                    // last one hides its bottom part.
                    for (int i=2;i<data.getResumeProject().size();i++){
                        MyProjectView cView = new MyProjectView(mContext);
                        cView.setData(data,i);
                        cView.setGoIvVisible(false);
                        if (i==data.getResumeProject().size()-1)cView.setBottomGone();
                        projectlayout.addView(cView);
                    }
                }else {
                    projectHintIv.setImageResource(R.drawable.downr);
                    projectMoreTv.setText("更多");
                    // Collapsing drops every child after the first two, mirroring the job section.
                    projectlayout.removeViews(2,data.getResumeProject().size()-2);
                }
                isShowMoreProject=!isShowMoreProject;
            }
        });

        socMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowMoreSoc){
                    socHintIv.setImageResource(R.drawable.up);
                    socMoreTv.setText("收起");
                    // Social rows are appended from index 2 like the other sections, but none of
                    // them calls setBottomGone.
                    for (int i=2;i<data.getResumeSocial().size();i++){
                        MySocialView cView = new MySocialView(mContext);
                        cView.setData(data,i);
                        cView.setGoIvVisible(false);
                        soclayout.addView(cView);
                    }
                }else {
                    socHintIv.setImageResource(R.drawable.downr);
                    socMoreTv.setText("更多");
                    soclayout.removeViews(2,data.getResumeSocial().size()-2);
                }
                isShowMoreSoc=!isShowMoreSoc;
            }
        });
    }

    public void setView(final ResumeInfoData data) {

        // Listeners are attached first so the "more" rows work on the same data that this method
        // renders.
        setListener(data);

        // Status codes arrive as strings. Codes 1 to 4 map to fixed labels, and any other code
        // clears the text so a value from an earlier call does not remain.
        switch (data.getWorkStatus()){
            case "1":
                stateTv.setText("目前正在找工作");
                break;
            case "2":
                stateTv.setText("观望考虑好机会");
                break;
            case "3":
                stateTv.setText("目前不想换工作");
                break;
            case "4":
                stateTv.setText("急寻工作");
                break;
            default:stateTv.setText("");
                break;
        }
        // Work nature uses the same string-code scheme, with three known codes and an empty label
        // for the rest.
        switch (data.getWorkNature()){
            case "1":
                worknatureTv.setText("全职");
                break;
            case "2":
                worknatureTv.setText("实习");
                break;
            case "3":
                worknatureTv.setText("兼职");
                break;
            default:worknatureTv.setText("");
                break;
        }
        try{
            // The age is left untouched when the birthday is empty or equals the 未编辑 marker
            // string.
            if (!TextUtils.isEmpty(data.getBirthday()) && !data.getBirthday().equals("未编辑")){
                // Only the part before the first 年 is parsed, as a year, and subtracted from
                // DateTimeHelper.getYear(), so the birth month and day are ignored. A prefix that
                // is not a number throws, and the catch clears the age text.
                int age = DateTimeHelper.getYear()-Integer.parseInt(data.getBirthday().split("年")[0]);
                ageTv.setText(age + "岁");
            }
        }catch (Exception e){
            ageTv.setText("");
        }
        // "-1" shows the in-school label, "0" the new-graduate label, and any other value is shown
        // with 年 appended, so "3" becomes "3年".
        if (data.getWorklife().equals("-1"))jobtimeTv.setText("在校生");
        else if (data.getWorklife().equals("0"))jobtimeTv.setText("应届生");
        else jobtimeTv.setText(data.getWorklife()+"年");

        // The "more" row appears only when there are more than two entries, which matches the
        // two-row cap in the job loop below.
        if (data.getResumeJobs().size()>2)jobMoreLayout.setVisibility(View.VISIBLE);
        else jobMoreLayout.setVisibility(View.GONE);
        if (data.getResumeProject().size()>2)projectMoreLayout.setVisibility(View.VISIBLE);
        else projectMoreLayout.setVisibility(View.GONE);

        cityTv.setText(data.getProvince() + "  " + data.getCity());
        emailTv.setText(data.getContactEmail());
        phoneTv.setText(data.getContactPhone());
        jobTv.setText(data.getExpectCareer());
        addressTv.setText(data.getExpectRegion());
        moneyTv.setText(data.getExpectSalary());
        describeTv.setText(data.getAdvantage());

        if (TextUtils.isEmpty(data.getAdvantage()))describeLayout.setVisibility(View.GONE);
        else describeLayout.setVisibility(View.VISIBLE);

        // TextUtils.equals treats two nulls as equal. When both industry names match, the name is
        // shown once; otherwise both are joined by a space.
        if (TextUtils.equals(data.getIndustryName(),data.getIndustrySubName())){
            industryTv.setText(data.getIndustryName());
        }else {
            industryTv.setText(String.format("%s %s", data.getIndustryName(), data.getIndustrySubName()));
        }

        //教育经历
        edulayout.removeAllViews();
        // Every education entry is shown, and the last row gets setBottomGone so the list has no
        // trailing bottom part.
        for (int i=0;i<data.getResumeEdus().size();i++){
            MyEduView cView = new MyEduView(mContext);
            cView.setData(data,i);
            if (i==data.getResumeEdus().size()-1)cView.setBottomGone();
            edulayout.addView(cView);
        }

        //工作经历
        joblayout.removeAllViews();
        for (int i=0;i<data.getResumeJobs().size();i++){
            // Caps the first pass at two rows, and the expand listener adds the rest. The
            // setBottomGone check below fires here only when the list has one or two entries; with
            // five jobs, neither of the first two rows is marked.
            if (i==2)break;
            MyJobView cView = new MyJobView(mContext);
            cView.setData(data,i);
            cView.setGoIvVisible(false);
            if (i==data.getResumeJobs().size()-1)cView.setBottomGone();
            joblayout.addView(cView);
        }
        // An empty list hides the whole job section, including its title area in jobMainlayout.
        if (data.getResumeJobs().size()==0){
            jobMainlayout.setVisibility(View.GONE);
        }

        //项目经历
        projectlayout.removeAllViews();
        for (int i=0;i<data.getResumeProject().size();i++){
            // Same two-row cap as jobs, so the project "more" row handles entries from index 2
            // onward.
            if (i==2)break;
            MyProjectView cView = new MyProjectView(mContext);
            cView.setData(data,i);
            cView.setGoIvVisible(false);
            if (i==data.getResumeProject().size()-1)cView.setBottomGone();
            projectlayout.addView(cView);
        }
        if (data.getResumeProject().size()==0) {
            projectMainlayout.setVisibility(View.GONE);
        }

        //校内经历
        schoollayout.removeAllViews();
        // The positions part begins with a heading TextView that has a 26dp left and 10dp bottom
        // padding, followed by one row per position.
        if (data.getResumeShcoolPositions().size()>0) {
            TextView textView = new TextView(mContext);
            textView.setText("校内职务");
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(DisplayUtils.sp2px(mContext, 5f));
            textView.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 26),0, 0, DisplayUtils.dpToPx(mContext.getResources(), 10));

            schoollayout.addView(textView);

            for (int i = 0; i < data.getResumeShcoolPositions().size(); i++) {
                MySchoolView cView = new MySchoolView(mContext);
                cView.setData(data, i);
                if (i == data.getResumeShcoolPositions().size() - 1) cView.setBottomGone();
                cView.setGoIvVisible(false);
                schoollayout.addView(cView);
            }
        }

        // The honors heading has an extra 20dp top padding to separate it from the positions
        // above. It is added to the same schoollayout, so honors follow positions in one list.
        if (data.getResumeShcoolHonors().size()>0) {
            TextView textView1 = new TextView(mContext);
            textView1.setText("校内荣誉");
            textView1.setTextColor(Color.parseColor("#333333"));
            textView1.setTextSize(DisplayUtils.sp2px(mContext, 5f));
            textView1.setPadding(DisplayUtils.dpToPx(mContext.getResources(), 26),
                    DisplayUtils.dpToPx(mContext.getResources(), 20), 0,
                    DisplayUtils.dpToPx(mContext.getResources(), 10));
            schoollayout.addView(textView1);

            for (int i = 0; i < data.getResumeShcoolHonors().size(); i++) {
                MyHonorsView cView = new MyHonorsView(mContext);
                cView.setData(data, i);
                if (i == data.getResumeShcoolHonors().size() - 1) cView.setBottomGone();
                cView.setGoIvVisible(false);
                schoollayout.addView(cView);
            }
        }
        // The school section is hidden only when both positions and honors are empty. If either
        // list has entries, the section stays as it was.
        if (data.getResumeShcoolPositions().size()==0 && data.getResumeShcoolHonors().size()==0) {
            schoolMainlayout.setVisibility(View.GONE);
        }
        //技能
        skilllayout.removeAllViews();
        // Skill rows are added without setBottomGone or the go icon call that the other sections
        // use.
        for (int i=0;i<data.getResumeSkills().size();i++){
            MySkillView cView = new MySkillView(mContext);
            cView.setData(data,i);
            skilllayout.addView(cView);
        }
        if (data.getResumeSkills().size()==0){
            skillMainlayout.setVisibility(View.GONE);
        }

        //证书
        certificatelayout.removeAllViews();
        // A header entry with the two column labels is inserted at index 0 of the data's own
        // certificate list. Row 0 then renders the labels and the real certificates follow from
        // index 1. It is only inserted when a certificate exists, so an empty list still hides the
        // section.
        if (data.getResumeCertificates().size()>0) {
            ResumeCertificates resumeCertificates = new ResumeCertificates();
            resumeCertificates.setCertificateName("证书名称");
            resumeCertificates.setCertificateNum("成绩");
            data.getResumeCertificates().add(0, resumeCertificates);
        }
        for (int i=0;i<data.getResumeCertificates().size();i++){
            MyCertificateView cView = new MyCertificateView(mContext);
            cView.setData(data,i);
            certificatelayout.addView(cView);
        }
        if (data.getResumeCertificates().size()==0){
            certificateMainlayout.setVisibility(View.GONE);
        }

        //sds
        sdslayout.removeAllViews();
        for (int i=0;i<data.getMyEvaluting().size();i++){
            MySDSView cView = new MySDSView(mContext);
            cView.setData(data,i);
            sdslayout.addView(cView);
            // The entry is copied into a final local so the click listener can capture it. Each
            // row opens WebSDSActivity with that test's subject name and result URL.
            final ResumeSDS sds = data.getMyEvaluting().get(i);
            cView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebSDSActivity.start(mContext, sds.getSubjectName(), sds.getResultUrl(), false, false);
                }
            });
        }
        if (data.getMyEvaluting().size()==0){
            sdsMainlayout.setVisibility(View.GONE);
        }

        //社会活动
        soclayout.removeAllViews();
        // Social activities use the same two-row cap as jobs and projects.
        for (int i=0;i<data.getResumeSocial().size();i++){
            if (i==2)break;
            MySocialView cView = new MySocialView(mContext);
            cView.setData(data,i);
            cView.setGoIvVisible(false);
            soclayout.addView(cView);
        }
        if (data.getResumeSocial().size()==0){
            socMainlayout.setVisibility(View.GONE);
        }
        // The social "more" row is shown only for more than two entries, matching the break at
        // index 2 above.
        if (data.getResumeSocial().size()>2)socMoreLayout.setVisibility(View.VISIBLE);
        else socMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the text shown in the phone field, so it reflects a later setContact call rather
     * than the value from the data.
     */
    public String getPhone(){
        return phoneTv.getText().toString();
    }

    /**
     * Overwrites only the displayed email and phone; the ResumeInfoData passed to setView is not
     * changed.
     */
    public void setContact(String email,String phone){
        emailTv.setText(email);
        phoneTv.setText(phone);
    }
}
