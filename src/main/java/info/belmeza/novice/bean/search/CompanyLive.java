/*
 * Describes one live entry tied to a company, with text fields for names, logo, title and codes
 * and two int fields, entryNum and ifAttention. isFollow turns ifAttention into a boolean, and
 * SearchCompanyLiveResponse carries a list of these entries.
 */
package info.belmeza.novice.bean.search;

public class CompanyLive {

    /**
     * companyName and comName are separate fields; neither getter falls back to the other when one
     * is null.
     */
    private String companyName;
    private String liveCode;
    /**
     * entryNum is an int here, unlike the String entryNum of the simtest beans, so it reads as 0
     * when never set.
     */
    private int entryNum;
    private String liveStyle;
    private String comLogo;
    private String title;
    private String consultantCode;
    private String comName;
    private int ifAttention;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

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

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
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

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(int ifAttention) {
        this.ifAttention = ifAttention;
    }

    /**
     * True only when ifAttention is exactly 1; 0, the int default when it was never set, and any
     * other value such as 2 or -1 give false.
     */
    public boolean isFollow() {
        return ifAttention == 1;
    }
}
