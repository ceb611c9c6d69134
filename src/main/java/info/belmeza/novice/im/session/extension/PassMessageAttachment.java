/*
 * Marks an approval-pass message with CustomAttachmentType.APPROVE_PASS and carries no fields:
 * parseData reads nothing and packData returns null.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PassMessageAttachment extends CustomAttachment {

    public PassMessageAttachment() {
        super(CustomAttachmentType.APPROVE_PASS);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
