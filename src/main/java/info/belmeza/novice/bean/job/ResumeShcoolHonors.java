/*
 * Read-only award record: all four fields are Strings with getters only, so awardTime and
 * prizeGrade stay as sent, and missing ones are null.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * An award at school on a resume.
 */
public class ResumeShcoolHonors implements Serializable {

    private String id;
    private String prizeName;
    private String prizeGrade;
    private String awardTime;

    public String getId() {
        return id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeGrade() {
        return prizeGrade;
    }

    public String getAwardTime() {
        return awardTime;
    }

}
