/*
 * Extends BaseResponse with a list of MyAnswer records; setData stores the given list reference
 * and getData returns that same reference.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MyAnswerResponse extends BaseResponse {

    private List<MyAnswer> data;

    public void setData(List<MyAnswer> data){
        this.data = data;
    }

    public List<MyAnswer> getData(){
        return this.data;
    }

}
