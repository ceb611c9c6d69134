/*
 * Interview attachment with code INTERVIEW (60) that holds company, position and time strings.
 * packData and parseData write and read them under matching keys.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class InterviewAttachment extends CustomAttachment {
    private String company;
    private String time;
    private String position;

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getTime() {
        return time;
    }

    /**
     * Arguments come as company, position, time, which differs from the field order. Swapping the
     * last two silently stores the time as the position.
     */
    public InterviewAttachment(String company,String position,String time) {
        super(CustomAttachmentType.INTERVIEW);
        this.company=company;
        this.time=time;
        this.position=position;
    }


    /**
     * Leaves all three fields null until parseData fills them.
     */
    public InterviewAttachment() {
        super(CustomAttachmentType.INTERVIEW);
    }

    @Override
    protected void parseData(JSONObject data) {
        //取出数据。显示用
        company = data.getString("company");
        time = data.getString("time");
        position = data.getString("position");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("company", company);
        data.put("time", time);
        data.put("position", position);
        return data;
    }
}
