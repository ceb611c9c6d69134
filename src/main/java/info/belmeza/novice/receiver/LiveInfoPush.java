/*
 * Holds the consultant, live and style codes of a live-room push, and prints all three in toString
 * for logging.
 */
package info.belmeza.novice.receiver;

//直播间推送
public class LiveInfoPush {
    private String consultantCode;
    private String liveCode;
    private String liveStyle;

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example liveCode='null'.
        return "LiveInfoPush{" +
                "consultantCode='" + consultantCode + '\'' +
                ", liveCode='" + liveCode + '\'' +
                ", liveStyle='" + liveStyle + '\'' +
                '}';
    }
}
