/*
 * Attachment for code APPROVE_FAIL (5); parsing copies the data's "msg" string into reason, and
 * packing sends no data.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class FailMessageAttachment extends CustomAttachment {

    private String reason;

    public String getReason() {
        return reason;
    }

    public FailMessageAttachment() {
        super(CustomAttachmentType.APPROVE_FAIL);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing "msg" leaves reason null.
        reason = data.getString("msg");
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
