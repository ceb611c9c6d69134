/*
 * Read-only notice made of text fields only; it is Serializable, so it can be passed as one
 * object, and every field must stay serializable.
 */
package info.belmeza.novice.bean.career;

import java.io.Serializable;

/**
 * 职观消息：谁在什么时候对我的提问或回答做了什么（type），businessId 是被通知的提问或回答。
 */
public class CareerNotice implements Serializable {
    private String userPhoto;
    private String userName;
    private String userRole;
    /**
     * createtime is text as sent; no date parsing happens here.
     */
    private String createtime;
    /**
     * A code held as text; check it with equals on string values, and expect null if it is absent.
     */
    private String type;
    private String content;
    private String answerContent;
    private String businessId;

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getBusinessId() {
        return businessId;
    }
}
