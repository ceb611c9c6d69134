/*
 * Holds just three keys of a live entry: its code, its style and the advisor code, all text and
 * null when absent.
 */
package info.belmeza.novice.bean.commentnews;

import java.io.Serializable;

/**
 * A live entry in a user's activity list.
 */
public class DynamicListBean implements Serializable {

    private String liveCode;
    private String liveStyle;
    private String consultantCode;

    public String getLiveCode() {
        return liveCode;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

}
