/*
 * Pairs a label's display content with its labelId, both Strings that start null, with no checks
 * in either setter.
 */
package info.belmeza.novice.bean.article;

public class ArticleLabelInfoData {
   private String content;
   private String labelId;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelId() {
        return labelId;
    }
}
