/*
 * Holds one project entry of a resume (name, role, description, link, begin and end times) as
 * strings with plain accessors. A non-empty list of these is one of the fourteen sections that
 * ResumeInfoData.calculateResume scores, no matter how many fields each entry fills.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

public class ResumeProject implements Serializable{

    private String proId;
    private String proBeginTime;
    private String projectName;
    private String projectRole;
    private String proEndTime;
    private String projectDesc;
    /**
     * Stored as given; nothing here checks that it is a well-formed link.
     */
    private String projectLink;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProjectLink() {
        return projectLink;
    }

    public void setProjectLink(String projectLink) {
        this.projectLink = projectLink;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public void setProEndTime(String proEndTime) {
        this.proEndTime = proEndTime;
    }
    public String getProEndTime() {
        return proEndTime;
    }
    public void setProBeginTime(String proBeginTime) {
        this.proBeginTime = proBeginTime;
    }
    public String getProBeginTime() {
        return proBeginTime;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getProjectName() {
        return projectName;
    }
    public void setProjectRole(String projectRole) {this.projectRole = projectRole;}
    public String getProjectRole() {return projectRole;}
}
