/*
 * id is the only field; it is null when the page sends none.
 */
package info.belmeza.novice.bean.filmfest;

/**
 * 网页传来的文章或问题编号
 */
public class FilmfestArticleInfo {
    private String id;

    public String getId() {
        return id;
    }
}
