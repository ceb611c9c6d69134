/*
 * Four text fields with getters only; absent values stay null. Note that shareURL is spelled in
 * upper case, unlike coverUrl.
 */
package info.belmeza.novice.bean.article;

/**
 * 网页 appShare 返回的分享内容
 */
public class Article {
    private String shareURL;
    private String content;
    private String title;
    private String coverUrl;

    public String getShareURL() {
        return shareURL;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
