package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A custom message whose type this version doesn't know: it keeps the data as it came, so the
 * message can still be listed and shown.
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private JSONObject data;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
