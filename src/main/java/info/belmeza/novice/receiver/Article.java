/*
 * Read-only holder for one article id carried by a push message.
 */
package info.belmeza.novice.receiver;

/**
 * 推送 scene 44: 文章
 */
public class Article {
    private String articleId;

    public String getArticleId() {
        return articleId;
    }
}
