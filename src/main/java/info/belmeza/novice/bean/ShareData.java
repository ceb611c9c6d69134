/*
 * Serializable, read-only holder of share content; any field the source omits stays null, so
 * callers should handle a missing image or link.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * What a page shares: title, text, image and link.
 */
public class ShareData implements Serializable {

    private String title;
    private String content;
    private String photoUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
