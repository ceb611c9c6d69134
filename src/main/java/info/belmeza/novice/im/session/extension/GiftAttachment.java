/*
 * Gift attachment with code GIFT (30) that holds a title, a URL and a coin amount, all kept as
 * strings. The three-argument constructor fills them for sending. The no-argument constructor
 * leaves them null for parseData to fill.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

//礼物
public class GiftAttachment extends CustomAttachment {

    private String presentTitle;
    private String presentUrl;
    private String presentCoin;

    public String getPresentTitle() {
        return presentTitle;
    }

    public String getPresentUrl() {
        return presentUrl;
    }

    public String getPresentCoin() {
        return presentCoin;
    }

    public GiftAttachment(String presentTitle, String presentUrl, String presentCoin) {
        super(CustomAttachmentType.GIFT);
        this.presentTitle = presentTitle;
        this.presentUrl = presentUrl;
        this.presentCoin = presentCoin;
    }

    public GiftAttachment() {
        super(CustomAttachmentType.GIFT);
    }

    @Override
    protected void parseData(JSONObject data) {
        //取出数据。显示用
        presentTitle = data.getString("presentTitle");
        presentUrl = data.getString("presentUrl");
        presentCoin = data.getString("presentCoin");
    }

    /**
     * Writes the same three keys that parseData reads, so a packed gift parses back to the same
     * three strings.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("presentTitle", presentTitle);
        data.put("presentUrl", presentUrl);
        data.put("presentCoin", presentCoin);
        return data;
    }
}
