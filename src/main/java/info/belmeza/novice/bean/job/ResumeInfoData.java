/*
 * Holds one resume as a Serializable bean: scalar details are strings, and each repeated section
 * (jobs, education, projects, skills, social links and others) is a list of its own bean type. The
 * getters and setters store and return references with no checks or conversion, so any value, null
 * included, passes through unchanged. calculateResume reads fourteen of these fields to score how
 * complete the resume is and returns the score as a percent string. toString renders most of the
 * fields into one text line.
 */
package info.belmeza.novice.bean.job;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure. Adding,
 * removing or retyping a field changes it, and data serialized before such a change fails to read
 * back with InvalidClassException. Serializing also needs every list held here, and each element
 * in it, to be serializable at runtime.
 */
public class ResumeInfoData implements Serializable{

    /**
     * resumeJobs, resumeEdus, resumeSkills and resumeProject each count in calculateResume only
     * when non-null and holding at least one entry, so an empty list scores the same as a missing
     * one.
     */
    private List<ResumeJobs> resumeJobs;
    private List<ResumeEdus> resumeEdus;
    private String positionName;
    private String resumeStatus;
    private String resumeMajor;
    private String resumeSchool;
    /**
     * gender, province and resumeSchool are not among the fields calculateResume checks, so
     * filling them leaves the percentage unchanged.
     */
    private String gender;
    private String province;
    private String city;
    /**
     * birthday and city count in calculateResume when non-empty; the value isn't parsed as a date,
     * so any non-empty text counts.
     */
    private String birthday;
    private String nikename;
    /**
     * Only photo counts toward calculateResume; resumePhoto is stored and printed by toString but
     * never scored.
     */
    private String photo;
    private String resumePhoto;
    private String industryCode;
    private String industryName;
    private String industrySubCode;
    private String industrySubName;
    private String degree;

    private String expectIndustry;
    private String expectCareer;
    private String expectRegion;
    private String advantage;
    private String workNature;
    /**
     * Both salary bounds are strings that nothing in this class parses or compares, so a minimum
     * above the maximum is stored as given.
     */
    private String maxSalary;
    private String minSalary;
    private String lastLoginTime;
    /**
     * calculateResume doesn't write this field: it returns its percent string without storing it,
     * so this holds whatever was last set.
     */
    private String precent;
    private String userName;
    private String userDegree;
    private String resumeId;


    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Left out of toString and not scored by calculateResume.
     */
    private List<ResumeSocial> resumeSocial;

    public List<ResumeSocial> getResumeSocial() {
        return resumeSocial;
    }

    public void setResumeSocial(List<ResumeSocial> resumeSocial) {
        this.resumeSocial = resumeSocial;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getUserDegree() {
        return userDegree;
    }

    public void setUserDegree(String userDegree) {
        this.userDegree = userDegree;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPrecent() {
        return precent;
    }

    public void setPrecent(String precent) {
        this.precent = precent;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getResumePhoto() {
        return resumePhoto;
    }

    public void setResumePhoto(String resumePhoto) {
        this.resumePhoto = resumePhoto;
    }

    public String getWorkNature() {
        return workNature;
    }

    public void setWorkNature(String workNature) {
        this.workNature = workNature;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    private List<ResumeShcoolHonors> resumeShcoolHonors;//在校获奖经历
    private List<ResumeShcoolPositions> resumeShcoolPositions;//在校任职经历

    public List<ResumeShcoolHonors> getResumeShcoolHonors() {
        return resumeShcoolHonors;
    }

    public void setResumeShcoolHonors(List<ResumeShcoolHonors> resumeShcoolHonors) {
        this.resumeShcoolHonors = resumeShcoolHonors;
    }

    public List<ResumeShcoolPositions> getResumeShcoolPositions() {
        return resumeShcoolPositions;
    }

    public void setResumeShcoolPositions(List<ResumeShcoolPositions> resumeShcoolPositions) {
        this.resumeShcoolPositions = resumeShcoolPositions;
    }

    //证书
    private List<ResumeCertificates> resumeCertificates;

    public List<ResumeCertificates> getResumeCertificates() {
        return resumeCertificates;
    }

    public void setResumeCertificates(List<ResumeCertificates> resumeCertificates) {
        this.resumeCertificates = resumeCertificates;
    }

    //测评结果
    private List<ResumeSDS> myEvaluting;

    public List<ResumeSDS> getMyEvaluting() {
        return myEvaluting;
    }

    public void setMyEvaluting(List<ResumeSDS> myEvaluting) {
        this.myEvaluting = myEvaluting;
    }

    /**
     * The three attachment fields are independent strings; nothing here ties ifAttachment to
     * whether resumeAttachmentURL or resumeAttachmentPic is set.
     */
    private String ifAttachment;
    private String resumeAttachmentURL;
    private String resumeAttachmentPic;

    public String getIfAttachment() {
        return ifAttachment;
    }

    public void setIfAttachment(String ifAttachment) {
        this.ifAttachment = ifAttachment;
    }

    public String getResumeAttachmentURL() {
        return resumeAttachmentURL;
    }

    public void setResumeAttachmentURL(String resumeAttachmentURL) {
        this.resumeAttachmentURL = resumeAttachmentURL;
    }

    public String getResumeAttachmentPic() {
        return resumeAttachmentPic;
    }

    public void setResumeAttachmentPic(String resumeAttachmentPic) {
        this.resumeAttachmentPic = resumeAttachmentPic;
    }

    private List<ResumeProject> resumeProject;
    private List<ResumeSkills> resumeSkills;
    public List<ResumeProject> getResumeProject() {
        return resumeProject;
    }

    public void setResumeProject(List<ResumeProject> resumeProject) {
        this.resumeProject = resumeProject;
    }

    public List<ResumeSkills> getResumeSkills() {
        return resumeSkills;
    }

    public void setResumeSkills(List<ResumeSkills> resumeSkills) {
        this.resumeSkills = resumeSkills;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getResumeStatus() {
        return resumeStatus;
    }

    public void setResumeStatus(String resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public String getResumeMajor() {
        return resumeMajor;
    }

    public void setResumeMajor(String resumeMajor) {
        this.resumeMajor = resumeMajor;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getResumeSchool() {
        return resumeSchool;
    }

    public void setResumeSchool(String resumeSchool) {
        this.resumeSchool = resumeSchool;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustrySubCode() {
        return industrySubCode;
    }

    public void setIndustrySubCode(String industrySubCode) {
        this.industrySubCode = industrySubCode;
    }

    public String getIndustrySubName() {
        return industrySubName;
    }

    public void setIndustrySubName(String industrySubName) {
        this.industrySubName = industrySubName;
    }

    /**
     * Of these six, calculateResume scores contactPhone, resumeName, workStatus, contactEmail and
     * worklife; expectSalary is not scored.
     */
    private String contactPhone;
    private String resumeName;
    private String workStatus;
    private String contactEmail;
    private String expectSalary;
    private String worklife;


    /**
     * The caller's list is kept by reference, and getResumeJobs returns that same object. Adding
     * entries through either side therefore changes what calculateResume sees without calling this
     * setter again; the other list setters behave the same way.
     */
    public void setResumeJobs(List<ResumeJobs> resumeJobs) {
        this.resumeJobs = resumeJobs;
    }
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
    public String getContactPhone() {
        return contactPhone;
    }
    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }
    public String getAdvantage() {
        return advantage;
    }
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    public String getContactEmail() {
        return contactEmail;
    }
    public void setExpectSalary(String expectSalary) {
        this.expectSalary = expectSalary;
    }
    public String getExpectSalary() {
        return expectSalary;
    }
    public void setExpectIndustry(String expectIndustry) {
        this.expectIndustry = expectIndustry;
    }
    public String getExpectIndustry() {
        return expectIndustry;
    }
    public void setWorklife(String worklife) {
        this.worklife = worklife;
    }
    public String getWorklife() {
        return worklife;
    }
    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }
    public String getResumeName() {
        return resumeName;
    }
    public void setExpectCareer(String expectCareer) {
        this.expectCareer = expectCareer;
    }
    public String getExpectCareer() {
        return expectCareer;
    }
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }
    public String getWorkStatus() {
        return workStatus;
    }
    public void setExpectRegion(String expectRegion) {
        this.expectRegion = expectRegion;
    }
    public String getExpectRegion() {
        return expectRegion;
    }

    public List<ResumeJobs> getResumeJobs() {
        return resumeJobs;
    }

    public void setResumeEdus(List<ResumeEdus> resumeEdus) {
        this.resumeEdus = resumeEdus;
    }

    public List<ResumeEdus> getResumeEdus() {
        return resumeEdus;
    }

    // Share of the 14 checked resume parts that are filled in, as "NN%"
    public String calculateResume(){
        // The counter is a double so that resumeCount/14 divides in floating point; with an int
        // counter, 7/14 would truncate to 0 and every partial resume would show 0%.
        double resumeCount = 0;
        String percent;
        // Each of the fourteen checks adds one. A list section needs at least one entry, and a
        // string field needs TextUtils.isEmpty to be false, meaning not null and length above
        // zero, so a value made only of spaces still counts.
        if (resumeJobs!= null && resumeJobs.size()!= 0){
            resumeCount++;
        }//exp
        if (resumeEdus!= null && resumeEdus.size()!= 0){
            resumeCount++;
        }//edu
        if (resumeSkills!= null && resumeSkills.size()!= 0){
            resumeCount++;
        }//skills
        if (resumeProject!= null && resumeProject.size()!= 0){
            resumeCount++;
        }//project
        // Fields such as expectCareer, expectSalary, expectIndustry, degree and the industry codes
        // and names are not scored by any check here.
        if (!TextUtils.isEmpty(contactPhone)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(advantage)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(contactEmail)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(expectRegion)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(worklife)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(resumeName)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(workStatus)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(photo)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(birthday)){
            resumeCount++;
        }
        if (!TextUtils.isEmpty(city)){
            resumeCount++;
        }

        // The literal 14 here and in the divisor below must equal the number of checks above.
        // Adding or removing a check means changing both, or a fully filled resume would not come
        // out at 100%.
        if (resumeCount == 14){
            percent = "100%";
        } else {
            // Math.round returns a long, which is cast to int before concatenation. For example, 7
            // filled gives 7/14*100 = 50.0, so "50%"; 1 gives 7.14, which rounds to "7%"; 13 gives
            // 92.86, which rounds to "93%"; none gives "0%".
            int rounded = (int) Math.round(resumeCount/14 * 100);
            percent = rounded + "%";
        }
        return percent;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and string fields sit inside quotes, so an unset
        // contactPhone shows as contactPhone='null', the same as a stored string "null". Lists
        // print each entry through its own toString; ResumeJobs, ResumeProject and ResumeSkills
        // don't override it, so their entries show as class name and hash code. resumeSocial, the
        // school honors and positions, certificates, myEvaluting, the salary bounds, workNature,
        // lastLoginTime, precent, userName, userDegree and resumeId are left out.
        return "ResumeInfoData{" +
                "resumeJobs=" + resumeJobs +
                ", contactPhone='" + contactPhone + '\'' +
                ", advantage='" + advantage + '\'' +
                ", degree='" + degree + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", expectSalary='" + expectSalary + '\'' +
                ", expectIndustry='" + expectIndustry + '\'' +
                ", worklife='" + worklife + '\'' +
                ", resumeName='" + resumeName + '\'' +
                ", expectCareer='" + expectCareer + '\'' +
                ", workStatus='" + workStatus + '\'' +
                ", expectRegion='" + expectRegion + '\'' +
                ", resumeEdus=" + resumeEdus +
                ", industryCode='" + industryCode + '\'' +
                ", industryName='" + industryName + '\'' +
                ", industrySubCode='" + industrySubCode + '\'' +
                ", industrySubName='" + industrySubName + '\'' +
                ", photo='" + photo + '\'' +
                ", nikename='" + nikename + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", resumeSchool='" + resumeSchool + '\'' +
                ", resumeMajor='" + resumeMajor + '\'' +
                ", positionName='" + positionName + '\'' +
                ", resumeStatus='" + resumeStatus + '\'' +
                ", birthday='" + birthday + '\'' +
                ", resumePhoto='" + resumePhoto + '\'' +
                ", resumeProject=" + resumeProject +
                ", resumeSkills=" + resumeSkills +
                ", ifAttachment='" + ifAttachment + '\'' +
                ", resumeAttachmentURL='" + resumeAttachmentURL + '\'' +
                ", resumeAttachmentPic='" + resumeAttachmentPic + '\'' +
                '}';
    }
}
