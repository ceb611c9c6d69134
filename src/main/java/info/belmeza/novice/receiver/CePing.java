/*
 * Read-only holder for a url and subject name carried by a push message.
 */
package info.belmeza.novice.receiver;

/**
 * 推送 scene 47: 测评
 */
public class CePing {
    private String url;
    private String subjectName;

    public String getUrl() {
        return url;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
