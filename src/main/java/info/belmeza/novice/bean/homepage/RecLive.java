/*
 * Describes one live entry built only through the four-argument constructor, which fills title,
 * coverUrl, liveCode and liveStyle. consultantCode and screen stay null and 0 until their setters
 * run. isPPT and isHorizontal derive flags from liveStyle and screen.
 */
package info.belmeza.novice.bean.homepage;

public class RecLive {

    private String title;
    private String coverUrl;
    private String liveCode;
    private String liveStyle;
    private String consultantCode;
    private int screen;

    public String getLiveStyle(){
        return liveStyle;
    }
    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }
    public RecLive(String title, String coverUrl, String liveCode, String liveStyle){
        this.title = title;
        this.coverUrl = coverUrl;
        this.liveCode = liveCode;
        this.liveStyle = liveStyle;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    /**
     * Returns the same liveStyle field as getLiveStyle.
     */
    public String geLiveStyle(){
        return liveStyle;
    }
    public void setLiveStyle(String liveStyle){
        this.liveStyle = liveStyle;
    }
    /**
     * Prints the four constructor fields only; consultantCode and screen are left out.
     */
    @Override
    public String toString() {
        return "RecLive{" +
                "title='" + title + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", liveCode='" + liveCode + '\'' +
                ", liveStyle='" + liveStyle + '\'' +
                '}';
    }

    /**
     * True only when liveStyle equals "1"; equals is called on the field, so a null liveStyle
     * throws NullPointerException.
     */
    public boolean isPPT() {
        return liveStyle.equals("1");
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * If setScreen was never called, screen is 0 and this returns false.
     */
    public boolean isHorizontal(){
        return this.screen == 2;
    }
}
