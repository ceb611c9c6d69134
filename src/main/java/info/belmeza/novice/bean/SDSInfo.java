package info.belmeza.novice.bean;

/**
 * What the assessment page hands to the app as JSON: a live to open (type, liveCode, conCode) or a
 * test page to open (title, url).
 */
public class SDSInfo {

    private String type;
    private String liveCode;
    private String conCode;
    private String title;
    private String url;

    public String getType() {
        return type;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getConCode() {
        return conCode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
