/*
 * Holds one entry of a live list as String fields with getters and setters, plus three checks that
 * compare fields against fixed codes. isCompany and isPPT read liveType, isPPT also reads
 * liveStyle, and isHorizontal reads screen. Each check calls equals on the field itself, so the
 * field it reads must hold a non-null value first, or a NullPointerException is thrown. Unlike
 * LiveDetailsInfoData, this class does not implement Serializable.
 */
package info.belmeza.novice.bean;

public class LiveListInfoData {

    private String comName;
    private String subjectCode;
    private String name;
    private String companyName;
    private String positionName;
    private String verifyDescription;
    /**
     * Read by isPPT, but only after liveType has matched "2".
     */
    private String liveStyle;
    private String signUp;
    private String type;
    private String content;
    /**
     * Read by isCompany and isPPT, and both throw NullPointerException while it is null.
     */
    private String liveType;
    private String startTime;
    private String liveStatus;
    private String title;
    private String coverUrl;
    /**
     * Starts as an empty String, so getConsultantCode returns "" rather than null until a setter
     * stores something else, including null.
     */
    private String consultantCode = "";
    private String liveCode;
    /**
     * Kept as text here, while LiveDetailsInfoData holds entryNum as an int.
     */
    private String entryNum;
    private String price;
    private String consultantsName;
    private String liveNum;
    private String photo;
    private String comLogo;
    private String originalPrice;
    /**
     * Read by isHorizontal as text, not as a number, so "2" matches and "02" does not.
     */
    private String screen;
    /**
     * No check in this class reads jobfairType; it is only stored and returned.
     */
    private String jobfairType;

    public String getJobfairType() {
        return jobfairType;
    }

    public void setJobfairType(String jobfairType) {
        this.jobfairType = jobfairType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public String getConsultantsName() {
        return consultantsName;
    }

    public void setConsultantsName(String consultantsName) {
        this.consultantsName = consultantsName;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getVerifyDescription() {
        return verifyDescription;
    }

    public void setVerifyDescription(String verifyDescription) {
        this.verifyDescription = verifyDescription;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getSignUp() {
        return signUp;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setLiveCode(String liveCode) { this.liveCode = liveCode; }

    public String getLiveCode() {
        return liveCode;
    }

    public void setEntryNum(String entryNum) {
        this.entryNum = entryNum;
    }

    public String getEntryNum() {
        return entryNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setLiveType(String liveType) { this.liveType = liveType; }

    public String getLiveType() {
        return liveType;
    }

    public boolean isCompany(){
        // Requires a non-null liveType. For example, "1" gives true, "2" gives false, and null
        // throws NullPointerException.
        return liveType.equals("1");
    }

    public boolean isPPT(){
        // The && stops early, so liveStyle is only read when liveType is "2". For example,
        // liveType "2" with liveStyle "1" gives true, liveType "1" with a null liveStyle gives
        // false without throwing, and liveType "2" with a null liveStyle throws
        // NullPointerException.
        return liveType.equals("2") && liveStyle.equals("1");
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public boolean isHorizontal() {
        // Gives true only for the exact text "2". Any other non-null value gives false, and a null
        // screen throws NullPointerException.
        return screen.equals("2");
    }
}
