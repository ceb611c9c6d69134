/*
 * Four text fields with getters only; a live and a position fill different ones, and the rest stay
 * null.
 */
package info.belmeza.novice.bean.filmfest;

/**
 * 网页传来的直播或职位信息
 */
public class FilmfestLiveInfo {
    private String conCode;
    private String type;
    private String id;
    private String posCode;

    public String getConCode() {
        return conCode;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getPosCode() {
        return posCode;
    }
}
