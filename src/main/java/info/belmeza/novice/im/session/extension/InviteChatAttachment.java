/*
 * Holds an invite-to-chat payload that pairs a user's résumé details with a position's details and
 * welfare labels, all as plain strings. The no-arg constructor tags the instance with
 * CustomAttachmentType.INVITE_CHAT. A sender fills the fields through the setters and calls
 * packData; a receiver gets them from parseData, which copies each value out of a JSONObject. Both
 * methods use the same seventeen key names, so a packed object that is parsed again ends up with
 * the same field values.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 点击邀请立即沟通
 */
public class InviteChatAttachment extends CustomAttachment {

    /**
     * Welfare labels are kept as one string, not a list; parseData and packData pass it through
     * unchanged, so any splitting is left to whoever reads it.
     */
    private String welfareLabels;//福利标签
    private String userIcon;//用户头像
    private String userName;//用户名称
    private String userGender;//用户性别
    private String userCity;//用户所在城市
    private String userWorkTime;//用户工作时间
    private String userDegree;//用户学历
    private String userSalary;//用户薪资
    private String userAdvantage;//个人优势
    /**
     * The résumé id is read and written as a string under the key resumeId, with no numeric
     * parsing, so ids that do not fit a number type still pass through intact.
     */
    private String resumeId;//简历id

    private String positionName;//职位名称
    private String positionCompanyName;//职位公司名称
    private String positionCity;//职位所在城市
    private String positionDegree;//职位要求的学历
    private String positionWorkTime;//职位要求的工作时间
    private String positionSalary;//职位要求的工作薪资
    /**
     * The position code is handled like resumeId: it is stored as a string under the key
     * positionCode and is never converted.
     */
    private String positionCode;//职位code

    public String getWelfareLabels () {
        return welfareLabels;
    }

    public void setWelfareLabels (String welfareLabels) {
        this.welfareLabels = welfareLabels;
    }

    public String getResumeId () {
        return resumeId;
    }

    public void setResumeId (String resumeId) {
        this.resumeId = resumeId;
    }

    public String getPositionCode () {
        return positionCode;
    }

    public void setPositionCode (String positionCode) {
        this.positionCode = positionCode;
    }

    public String getUserIcon () {
        return userIcon;
    }

    public void setUserIcon (String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName () {
        return userName;
    }

    public void setUserName (String userName) {
        this.userName = userName;
    }

    public String getUserGender () {
        return userGender;
    }

    public void setUserGender (String userGender) {
        this.userGender = userGender;
    }

    public String getUserCity () {
        return userCity;
    }

    public void setUserCity (String userCity) {
        this.userCity = userCity;
    }

    public String getUserWorkTime () {
        return userWorkTime;
    }

    public void setUserWorkTime (String userWorkTime) {
        this.userWorkTime = userWorkTime;
    }

    public String getUserDegree () {
        return userDegree;
    }

    public void setUserDegree (String userDegree) {
        this.userDegree = userDegree;
    }

    public String getUserSalary () {
        return userSalary;
    }

    public void setUserSalary (String userSalary) {
        this.userSalary = userSalary;
    }

    public String getUserAdvantage () {
        return userAdvantage;
    }

    public void setUserAdvantage (String userAdvantage) {
        this.userAdvantage = userAdvantage;
    }

    public String getPositionName () {
        return positionName;
    }

    public void setPositionName (String positionName) {
        this.positionName = positionName;
    }

    public String getPositionCompanyName () {
        return positionCompanyName;
    }

    public void setPositionCompanyName (String positionCompanyName) {
        this.positionCompanyName = positionCompanyName;
    }

    public String getPositionCity () {
        return positionCity;
    }

    public void setPositionCity (String positionCity) {
        this.positionCity = positionCity;
    }

    public String getPositionDegree () {
        return positionDegree;
    }

    public void setPositionDegree (String positionDegree) {
        this.positionDegree = positionDegree;
    }

    public String getPositionWorkTime () {
        return positionWorkTime;
    }

    public void setPositionWorkTime (String positionWorkTime) {
        this.positionWorkTime = positionWorkTime;
    }

    public String getPositionSalary () {
        return positionSalary;
    }

    public void setPositionSalary (String positionSalary) {
        this.positionSalary = positionSalary;
    }

    /**
     * This is the only constructor, so an outgoing invite starts with every field null until the
     * setters run; any field left unset is packed as a null value.
     */
    public InviteChatAttachment() {
        super(CustomAttachmentType.INVITE_CHAT);
    }

    @Override
    protected void parseData(JSONObject data) {
        userIcon = data.getString("userIcon");
        userName = data.getString("userName");
        userGender = data.getString("userGender");
        userCity = data.getString("userCity");
        userWorkTime = data.getString("userWorkTime");
        userDegree = data.getString("userDegree");
        userSalary = data.getString("userSalary");
        userAdvantage = data.getString("userAdvantage");
        resumeId = data.getString("resumeId");

        positionName = data.getString("positionName");
        positionCompanyName = data.getString("positionCompanyName");
        positionCity = data.getString("positionCity");
        positionDegree = data.getString("positionDegree");
        positionWorkTime = data.getString("positionWorkTime");
        positionSalary = data.getString("positionSalary");
        positionCode = data.getString("positionCode");
        welfareLabels = data.getString("welfareLabels");
    }

    @Override
    protected JSONObject packData() {
        // The key names here must match the ones read in parseData one to one. If a key is renamed
        // on only one side, that field comes back null after a round trip. Null fields are still
        // put into the object with a null value, not left out.
        JSONObject data = new JSONObject();

        data.put("userIcon", userIcon);
        data.put("userName", userName);
        data.put("userGender", userGender);
        data.put("userCity", userCity);
        data.put("userWorkTime", userWorkTime);
        data.put("userDegree", userDegree);
        data.put("userSalary", userSalary);
        data.put("userAdvantage", userAdvantage);

        data.put("positionName", positionName);
        data.put("positionCompanyName", positionCompanyName);
        data.put("positionCity", positionCity);
        data.put("positionDegree", positionDegree);
        data.put("positionWorkTime", positionWorkTime);
        data.put("positionSalary", positionSalary);
        data.put("positionCode", positionCode);
        data.put("resumeId", resumeId);
        data.put("welfareLabels", welfareLabels);
        return data;
    }
}
