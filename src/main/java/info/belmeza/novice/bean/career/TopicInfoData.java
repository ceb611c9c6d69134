/*
 * Read-only topic page data; every field, the counts and the follow flag included, is a String
 * that stays null when absent.
 */
package info.belmeza.novice.bean.career;

import java.io.Serializable;

/**
 * 话题主页：图片、名称、介绍、关注数、提问数、回答数，以及我是否关注
 */
public class TopicInfoData implements Serializable {
    private String url;
    private String content;
    private String description;
    /**
     * attentionCout keeps its spelling; it holds the follower count as text.
     */
    private String attentionCout;
    private String labelQuesNum;
    private String labelAnsNum;
    /**
     * A flag held as a String, not a boolean; compare its value with equals.
     */
    private String isAttention;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getAttentionCout() {
        return attentionCout;
    }

    public String getLabelQuesNum() {
        return labelQuesNum;
    }

    public String getLabelAnsNum() {
        return labelAnsNum;
    }

    public String getIsAttention() {
        return isAttention;
    }
}
