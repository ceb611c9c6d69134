/*
 * Carries a reward notice holding an amount and a time, both strings, and both constructors tag it
 * CustomAttachmentType.REWARD.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 老师打赏信息提示
 */

public class RewardAttachment extends CustomAttachment {

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    /**
     * The amount travels under the JSON key price in both parseData and packData, so the payload
     * never contains an amount key.
     */
    private String amount;
    private String time;

    public RewardAttachment(String amount, String time) {
        super(CustomAttachmentType.REWARD);
        this.amount = amount;
        this.time = time;
    }

    public RewardAttachment() {
        super(CustomAttachmentType.REWARD);
    }

    @Override
    protected void parseData(JSONObject data) {
        amount = data.getString("price");
        time = data.getString("time");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("price", amount);
        data.put("time", time);
        return data;
    }
}
