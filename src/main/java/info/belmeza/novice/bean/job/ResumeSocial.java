/*
 * Holds one social or home-page link of a resume as strings: a display name, the URL, the owning
 * resumeId, socId and create and update times, all with plain accessors. ResumeInfoData keeps a
 * list of these but does not score it in calculateResume or print it in toString.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

public class ResumeSocial implements Serializable{

    private String createTime;
    private String homeName;
    private String homeUrl;
    /**
     * Nothing here checks that this matches the resumeId of the ResumeInfoData holding the entry.
     */
    private String resumeId;
    private String socId;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getSocId() {
        return socId;
    }

    public void setSocId(String socId) {
        this.socId = socId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
