/*
 * Extends BaseResponse with a list of MyLike records in data, stored and returned by reference and
 * null until setData runs.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MyLikeResponse extends BaseResponse {
    private List<MyLike> data;

    public void setData(List<MyLike> data) {
        this.data = data;
    }

    public List<MyLike> getData() {
        return data;
    }

}
