package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * An advert or banner: image link, what a tap opens (targetType, targetUrl, userCode, liveStyle,
 * topic, iflogin "1" = login needed) and how often it may show (time times within day days).
 */
public class ADInfoData implements Serializable {

    private String id;
    private String link;
    private String targetType;
    private String targetUrl;
    private String liveStyle;
    private String userCode;
    private String iflogin;
    private String topic;
    private int day;
    private int time;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getIflogin() {
        return iflogin;
    }

    public String getTopic() {
        return topic;
    }

    public int getDay() {
        return day;
    }

    public int getTime() {
        return time;
    }

}
