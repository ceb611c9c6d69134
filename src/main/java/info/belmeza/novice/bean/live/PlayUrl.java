package info.belmeza.novice.bean.live;

/**
 * The address a live or its replay plays from.
 */
public class PlayUrl {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
