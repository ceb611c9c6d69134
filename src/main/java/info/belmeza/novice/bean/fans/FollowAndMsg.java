package info.belmeza.novice.bean.fans;

/**
 * One entry of the "follows and messages" list: who followed the advisor or left a message, with
 * the text the server gives for it and when.
 */
public class FollowAndMsg {

    private String userCode;

    private String nikename;

    private String photo;

    private String content;

    private String time;

    public String getUserCode() {
        return userCode;
    }

    public String getNikename() {
        return nikename;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
