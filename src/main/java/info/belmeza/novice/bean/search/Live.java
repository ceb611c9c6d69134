/*
 * Describes one live entry with name and photo fields in place of the company name and logo that
 * CompanyLive has, plus liveCode, title, style, consultantCode, an int entryNum and the
 * ifAttention flag read by isFollow. SearchLiveResponse carries a list of these.
 */
package info.belmeza.novice.bean.search;

public class Live {
    private String consultantCode;
    /**
     * An int, so an unset entryNum reads as 0 rather than null.
     */
    private int entryNum;
    private String name;
    private String liveStyle;
    private String photo;
    private String title;
    /**
     * 1已关注
     */
    private int ifAttention;
    private String liveCode;

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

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

    /**
     * Compares ifAttention with 1 exactly, so 1 gives true and 0 or 2 give false; this matches
     * isFollow in CompanyLive and Label.
     */
    public boolean isFollow() {
        return ifAttention == 1;
    }
}
