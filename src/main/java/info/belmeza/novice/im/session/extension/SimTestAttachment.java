/*
 * Holds a title and a code as a SIMTEST custom attachment, converted to and from JSON through the
 * msg and liveCode keys.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SimTestAttachment extends CustomAttachment {
    private String msg;//标题
    private String liveCode;//模拟编码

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
     * Fills both fields at once for sending. The no-argument form is for instances filled later by
     * parseData.
     */
    public SimTestAttachment(String msg, String liveCode) {
        super(CustomAttachmentType.SIMTEST);
        this.msg = msg;
        this.liveCode = liveCode;
    }

    public SimTestAttachment() {
        super(CustomAttachmentType.SIMTEST);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves its field null rather than failing.
        msg = data.getString("msg");
        liveCode = data.getString("liveCode");
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("liveCode", liveCode);
        data.put("msg", msg);
        return data;
    }
}
