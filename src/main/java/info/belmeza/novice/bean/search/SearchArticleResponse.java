/*
 * Adds the found articles as data to the shared BaseResponse fields; data stays null when unset.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * Articles found by a search.
 */
public class SearchArticleResponse extends BaseResponse {

    private List<Article> data;

    public List<Article> getData() {
        return data;
    }

}
