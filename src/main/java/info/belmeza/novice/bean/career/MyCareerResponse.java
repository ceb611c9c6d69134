/*
 * Extends BaseResponse with a list of MyCareer entries; setData stores the list reference and
 * getData returns it, null until set.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MyCareerResponse extends BaseResponse {
    private List<MyCareer> data;

    public void setData(List<MyCareer> data) {
        this.data = data;
    }

    public List<MyCareer> getData() {
        return data;
    }
}
