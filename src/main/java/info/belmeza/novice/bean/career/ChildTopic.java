/*
 * Holds one sub-label with an id, a name, a text attention flag and a local selection flag that
 * defaults to false, and defines equality by name alone.
 */
package info.belmeza.novice.bean.career;

import java.io.Serializable;

public class ChildTopic implements Serializable{
    private int labelSubId;
    private String labelSubName;
    private String ifAttention;

    private boolean check = false; //是否选中

    public String getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(String ifAttention) {
        this.ifAttention = ifAttention;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getLabelSubId() {
        return labelSubId;
    }

    public void setLabelSubId(int labelSubId) {
        this.labelSubId = labelSubId;
    }

    public String getLabelSubName() {
        return labelSubName;
    }

    public void setLabelSubName(String labelSubName) {
        this.labelSubName = labelSubName;
    }

    /**
     * Equality compares labelSubName only, so List.contains or remove match topics by name. The
     * argument is cast without a type test: another type throws ClassCastException, and a null
     * argument or null name throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return (this.getLabelSubName().equals(((ChildTopic)obj).getLabelSubName()));
    }
}
