/*
 * Wraps a list of ArticleInfoData in a Serializable BaseResponse subtype, with one plain getter
 * and one setter for the list.
 */
package info.belmeza.novice.bean.article;

import info.belmeza.novice.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ArticleInfo extends BaseResponse implements Serializable {
    private List<ArticleInfoData> data;

    public void setData(List<ArticleInfoData> data) {
        this.data = data;
    }

    public List<ArticleInfoData> getData() {
        return data;
    }
}
