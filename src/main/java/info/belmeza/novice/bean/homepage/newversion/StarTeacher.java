package info.belmeza.novice.bean.homepage.newversion;

/**
 * Holds one teacher entry as seven String fields and an int ifAttention, with plain accessors.
 * Each String starts as null and ifAttention starts as 0. The fields match part of RecTeacher's,
 * and isFollow here applies the same rule. Instances are filled through setters, and isFollow
 * reads the current ifAttention.
 */
public class StarTeacher {

    private String conTitle;
    private String labelOne;
    private String labelTwo;
    private String name;
    private String photo;
    private String userCode;
    private int ifAttention;
    private String companyName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(int ifAttention) {
        this.ifAttention = ifAttention;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getLabelTwo() {
        return labelTwo;
    }

    public void setLabelTwo(String labelTwo) {
        this.labelTwo = labelTwo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLabelOne() {
        return labelOne;
    }

    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }

    public String getConTitle() {
        return conTitle;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * True only when ifAttention is exactly 1, so a fresh object with the default 0 reports false.
     */
    public boolean isFollow(){
        return ifAttention == 1;
    }
}
