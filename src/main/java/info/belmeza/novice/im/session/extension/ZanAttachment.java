/*
 * A like marker with no payload: parsing ignores the data, and packing hands null to the envelope.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播间点赞：只有类型，没有数据
 */
public class ZanAttachment extends CustomAttachment {

    public ZanAttachment() {
        super(CustomAttachmentType.ZAN);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
