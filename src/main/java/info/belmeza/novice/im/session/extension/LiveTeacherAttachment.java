/*
 * Carries a teacher Q&A notice with msg, liveCode, liveTitle, liveStyle and consultantCode as
 * strings. Both constructors pass the same type constant to the base class, and the two-argument
 * one also stores msg and liveCode. parseData reads the five keys from a JSONObject and packData
 * writes the same five keys back, so the fields round-trip unchanged.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 老师教务答疑信息提示
 */
public class LiveTeacherAttachment extends CustomAttachment {
    private String msg;
    private String liveCode;
    private String liveTitle;
    private String liveStyle;
    private String consultantCode;


    public String getLiveStyle () {
        return liveStyle;
    }

    public void setLiveStyle (String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getConsultantCode () {
        return consultantCode;
    }

    public void setConsultantCode (String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getLiveTitle () {
        return liveTitle;
    }

    public void setLiveTitle (String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    /**
     * Title, style and consultant code are left null here. Set them through the setters if they
     * must appear in the packed JSON.
     */
    public LiveTeacherAttachment(String msg, String liveCode) {
        super(CustomAttachmentType.LIVE_REAL_PASS);
        this.msg = msg;
        this.liveCode = liveCode;
    }

    public LiveTeacherAttachment() {
        super(CustomAttachmentType.LIVE_REAL_PASS);
    }

    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        liveCode = data.getString("liveCode");
        liveTitle = data.getString("liveTitle");
        liveStyle = data.getString("liveStyle");
        consultantCode = data.getString("consultantCode");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("liveCode", liveCode);
        data.put("msg", msg);
        data.put("liveTitle", liveTitle);
        data.put("liveStyle", liveStyle);
        data.put("consultantCode", consultantCode);

        return data;
    }
}
