package info.belmeza.novice.activity.career.module;

import java.io.Serializable;

/**
 * Description：已选择的标签
 */

public class SelectedLabel implements Serializable {

    private String labelName;

    /**
     * labelId
     */
    private String customId;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * 是否是自定义标签
     */
    private boolean custom;

    public SelectedLabel(String labelName, String labelId, boolean custom) {
        this.labelName = labelName;
        this.customId = labelId;
        this.custom = custom;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only labelName, so labels with the same name match even when their ids or
        // custom flags differ. Anything that is not a SelectedLabel, including null, is not equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedLabel)) {
            return false;
        }
        return labelName.equals(((SelectedLabel) o).labelName);
    }

    @Override
    public int hashCode() {
        return labelName == null ? 0 : labelName.hashCode();
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
