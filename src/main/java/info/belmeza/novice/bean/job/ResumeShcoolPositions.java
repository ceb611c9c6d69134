/*
 * Read-only school role record; all fields are Strings with getters only.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * A position held at school on a resume.
 */
public class ResumeShcoolPositions implements Serializable {

    private String id;
    private String organizeName;
    private String positionName;
    /**
     * beginTime and endTime are separate text values; nothing here checks that the end comes after
     * the beginning or that either one is set.
     */
    private String beginTime;
    private String endTime;
    private String workContent;

    public String getId() {
        return id;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWorkContent() {
        return workContent;
    }

}
