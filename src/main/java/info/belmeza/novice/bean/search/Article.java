package info.belmeza.novice.bean.search;

/**
 * An article found by a search. label is a comma-separated list of labels; the title marks the
 * searched words with <>.
 */
public class Article {

    private String articleId;
    private String title;
    private String label;
    private String readNum;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getReadNum() {
        return readNum;
    }
}
