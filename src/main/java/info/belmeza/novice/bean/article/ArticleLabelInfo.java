/*
 * Carries a list of ArticleLabelInfoData inside a BaseResponse subtype, exposed through one getter
 * and one setter.
 */
package info.belmeza.novice.bean.article;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class ArticleLabelInfo extends BaseResponse{
    private List<ArticleLabelInfoData> data;

    public void setData(List<ArticleLabelInfoData> data) {
        this.data = data;
    }

    public List<ArticleLabelInfoData> getData() {
        return data;
    }
}
