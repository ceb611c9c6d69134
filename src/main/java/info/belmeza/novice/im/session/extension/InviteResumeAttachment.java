/*
 * Carries a recruiter's invitation in the envelope's "data". parseData reads the three string keys
 * posCode, posName and mgs, and packData writes the same keys back, so a message round-trips. A
 * missing key leaves its field null.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 招聘官发出的投递简历邀请：职位和邀请语
 */
public class InviteResumeAttachment extends CustomAttachment {

    private String posCode;//职位code
    private String posName;//职位名称
    private String mgs;//邀请语

    public InviteResumeAttachment() {
        super(CustomAttachmentType.RESUME_INVITE);
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getMgs() {
        return mgs;
    }

    public void setMgs(String mgs) {
        this.mgs = mgs;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Called through fromJson only when data is non-null.
        posCode = data.getString("posCode");
        posName = data.getString("posName");
        mgs = data.getString("mgs");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("posCode", posCode);
        data.put("posName", posName);
        data.put("mgs", mgs);
        return data;
    }
}
