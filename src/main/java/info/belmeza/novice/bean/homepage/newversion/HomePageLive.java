package info.belmeza.novice.bean.homepage.newversion;

/**
 * Holds one live entry as five String fields and an int screen, with plain accessors. Unlike
 * RecLive it has only the default constructor, so every String starts as null and screen starts as
 * 0. isHorizontal is the only derived value.
 */
public class HomePageLive {

    private String consultantCode;
    private String coverUrl;
    private String liveCode;
    private String liveTitle;
    private String liveStyle;
    private int screen;

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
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

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * True only when screen is exactly 2, so an unset screen of 0 gives false.
     */
    public boolean isHorizontal(){
        return this.screen == 2;
    }
}
