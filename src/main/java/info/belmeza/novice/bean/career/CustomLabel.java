/*
 * Holds a single customLabelId String with a getter and a setter, and nothing else.
 */
package info.belmeza.novice.bean.career;

public class CustomLabel {
   private String customLabelId;

    public String getCustomLabelId() {
        return customLabelId;
    }

    public void setCustomLabelId(String customLabelId) {
        this.customLabelId = customLabelId;
    }
}
