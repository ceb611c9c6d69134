/*
 * Attachment for code FIRST_WELCOME (3) with no fields: parsing ignores its data and packing
 * returns null.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class FirstMessageAttachment extends CustomAttachment {

    public FirstMessageAttachment() {
        super(CustomAttachmentType.FIRST_WELCOME);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
