/*
 * Holds a title and a moniId as a custom attachment with type code 39, converted to and from JSON
 * through the msg and moniId keys.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SimTestDetailAttachment extends CustomAttachment {
    private String msg;//标题
    private String moniId;//模拟编码

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMoniId() {
        return moniId;
    }

    public void setMoniId(String moniId) {
        this.moniId = moniId;
    }

    public SimTestDetailAttachment(String msg, String moniId) {
        // Passes the literal 39. Both constructors must keep the same value so every instance
        // reports one type.
        super(39);
        this.msg = msg;
        this.moniId = moniId;
    }

    public SimTestDetailAttachment() {
        super(39);
    }

    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        // A missing key leaves its field null.
        moniId = data.getString("moniId");
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("moniId", moniId);
        data.put("msg", msg);
        return data;
    }
}
