/*
 * Nested holder: labelSubs has no initializer, so it is null, not empty, when absent; check it
 * before iterating. All fields have getters only.
 */
package info.belmeza.novice.bean.career;

import java.util.List;
import java.io.Serializable;

/**
 * 一级话题和它的二级话题
 */
public class ParentsTopic implements Serializable {
    private String labelId;
    private String labelName;
    private List<ChildTopic> labelSubs;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public List<ChildTopic> getLabelSubs() {
        return labelSubs;
    }
}
