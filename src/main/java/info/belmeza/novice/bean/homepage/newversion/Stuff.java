/*
 * Read-only article card; readTotalNum is a count kept as text, so parse it before arithmetic, and
 * expect null if it is absent.
 */
package info.belmeza.novice.bean.homepage.newversion;

/**
 * An article (干货) of HomePageData.getGanhuo().
 */
public class Stuff {

    private String articleId;
    private String title;
    private String coverUrl;
    private String readTotalNum;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getReadTotalNum() {
        return readTotalNum;
    }
}
