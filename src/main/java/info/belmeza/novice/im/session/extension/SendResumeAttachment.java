/*
 * Wraps a sent résumé as a custom attachment typed RESUME_SEND. packData writes the four fields to
 * JSON under keys named after them, and parseData reads the same keys back, so the two stay
 * symmetric.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SendResumeAttachment extends CustomAttachment {
    private String resumeId;
    private int ifAttachment;
    private String name;
    private String resumeCode;
    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public int getIfAttachment() {
        return ifAttachment;
    }

    public void setIfAttachment(int ifAttachment) {
        this.ifAttachment = ifAttachment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResumeCode() {
        return resumeCode;
    }

    public void setResumeCode(String resumeCode) {
        this.resumeCode = resumeCode;
    }

    /**
     * Fixes the type. Fields stay null or 0 until they are set or parsed.
     */
    public SendResumeAttachment(){
        super(CustomAttachmentType.RESUME_SEND);
    }

    @Override
    protected void parseData(JSONObject data) {
        name = data.getString("name");
        resumeCode = data.getString("resumeCode");
        resumeId = data.getString("resumeId");
        // The Integer from getInteger is unboxed to int, so a missing or null ifAttachment key
        // makes this line throw.
        ifAttachment = data.getInteger("ifAttachment");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("resumeCode", resumeCode);
        data.put("resumeId", resumeId);
        data.put("ifAttachment", ifAttachment);
        return data;
    }
}
