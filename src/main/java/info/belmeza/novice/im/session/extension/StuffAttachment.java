/*
 * Bundles fourteen optional string fields (live, consultant, subject, position, question, answer,
 * article, mock-exam and link data) into one custom attachment typed NEW_TYPE. packData copies
 * every field into a JSON object under a key equal to its name, and parseData reads each of those
 * keys back, so a packed object parses back into the same values. Each field is independent, and
 * nothing checks which ones a given message fills.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class StuffAttachment extends CustomAttachment {
    private String liveCode;//线上直播编码
    private String liveStyle;//直播类型
    private String consultantCode;//顾问code
    private String scene;//场景
    private String subjectId;//科目code
    private String posCode;//职位code
    /**
     * appUrl and url are two separate link fields, packed and parsed independently of each other.
     */
    private String appUrl;//app跳转地址
    private String quesId;  //问题id
    private String answerId; //回答id
    private String articleId; //文章id
    private String url; //详细知识点地址
    private String subjectName;//科目名称
    private String moniId;  //模考编码
    private String msg;  //标题

    public String getMoniId() {
        return moniId;
    }

    public void setMoniId(String moniId) {
        this.moniId = moniId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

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

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    /**
     * This is the only constructor. Every field starts null and is filled by setters before
     * packing or by parseData on receipt.
     */
    public StuffAttachment() {
        super(CustomAttachmentType.NEW_TYPE);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for an absent key, so a message carrying only some of these keys
        // parses without error and leaves the rest null.
        msg = data.getString("msg");
        liveCode = data.getString("liveCode");
        liveStyle = data.getString("liveStyle");
        consultantCode = data.getString("consultantCode");
        scene = data.getString("scene");
        subjectId = data.getString("subjectId");
        posCode = data.getString("posCode");
        appUrl = data.getString("appUrl");
        quesId = data.getString("quesId");
        answerId = data.getString("answerId");
        articleId = data.getString("articleId");
        url = data.getString("url");
        subjectName = data.getString("subjectName");
        // Must stay in step with packData: a key added there but not here is sent yet dropped on
        // parse.
        moniId = data.getString("moniId");
    }


    @Override
    protected JSONObject packData() {
        // Null fields are put too. Whether or not they are kept when serialized, parseData reads
        // an absent key back as null, so the round trip is the same.
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("liveCode", liveCode);
        data.put("liveStyle", liveStyle);
        data.put("consultantCode", consultantCode);
        data.put("scene", scene);
        data.put("subjectId", subjectId);
        data.put("posCode", posCode);
        data.put("appUrl", appUrl);
        data.put("quesId", quesId);
        data.put("answerId", answerId);
        data.put("articleId", articleId);
        data.put("url", url);
        data.put("subjectName", subjectName);
        // Key order here does not matter to parseData, which looks each key up by name.
        data.put("moniId", moniId);
        return data;
    }


}
