/*
 * Holds three strings, liveStyle, liveCode and liveType, each behind a plain getter and setter.
 * Setters store values as given, with no checks, so null is kept.
 */
package info.belmeza.novice.live;

public class LiveStateNotice {
    private String liveStyle;
    private String liveCode;
    private String liveType;

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

}
