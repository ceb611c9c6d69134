/*
 * Holds one article entry as four String fields with bare accessors; being Serializable, it can
 * travel inside ArticleInfo's list under Java serialization.
 */
package info.belmeza.novice.bean.article;

import java.io.Serializable;

public class ArticleInfoData implements Serializable {
    private String title;
    /**
     * readNum is text rather than an int, so it must be parsed before any numeric comparison.
     */
    private String readNum;
    private String coverUrl;
    private String articleId;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
