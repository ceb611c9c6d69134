/*
 * Holds one label with name, id, description, picture URL and two counts kept as strings, plus an
 * int ifAttention that isFollow reads as a yes or no flag.
 */
package info.belmeza.novice.bean.search;

public class Label {

    private String labelName;
    private String description;
    private String labelId;
    /**
     * questionCount and attentionCout are strings, so using them as numbers needs parsing that
     * copes with null and non-numeric text.
     */
    private String questionCount;
    private String attentionCout;
    private String picUrl;
    private int ifAttention;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(int ifAttention) {
        this.ifAttention = ifAttention;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getAttentionCout() {
        return attentionCout;
    }

    public void setAttentionCout(String attentionCout) {
        this.attentionCout = attentionCout;
    }

    /**
     * Returns true only for ifAttention equal to 1; the default 0 and every other value return
     * false.
     */
    public boolean isFollow() {
        return ifAttention == 1;
    }
}
