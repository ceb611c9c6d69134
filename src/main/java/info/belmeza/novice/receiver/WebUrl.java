/*
 * Read-only holder for the url carried by a push message.
 */
package info.belmeza.novice.receiver;

/**
 * 推送 scene 45: 外部链接
 */
public class WebUrl {
    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }
}
