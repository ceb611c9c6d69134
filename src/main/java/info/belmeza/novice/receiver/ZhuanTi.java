/*
 * Read-only holder for the subject id carried by a push message.
 */
package info.belmeza.novice.receiver;

/**
 * 推送 scene 46: 直播专题
 */
public class ZhuanTi {
    private String subjectId;

    public String getSubjectId() {
        return subjectId;
    }
}
