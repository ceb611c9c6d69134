/*
 * Holds one advisor from a search as read-only strings plus an int follow flag. The flag is the
 * only field with a setter, and isFollow reads it, so setIfAttention changes what isFollow
 * returns.
 */
package info.belmeza.novice.bean.search;

/**
 * An advisor found by a search.
 */
public class Teacher {

    private String userCode;
    private String name;
    private String photo;
    private String conTitle;
    private String companyName;
    private String attentionNum;
    private String consultNum;
    /**
     * Raw follow flag as an int; any value other than 1, such as 0 or 2, reads as not followed in
     * isFollow.
     */
    private int ifAttention;

    public String getUserCode() {
        return userCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getConTitle() {
        return conTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public int getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(int ifAttention) {
        this.ifAttention = ifAttention;
    }

    /**
     * Only 1 means followed.
     */
    public boolean isFollow() {
        return ifAttention == 1;
    }
}
