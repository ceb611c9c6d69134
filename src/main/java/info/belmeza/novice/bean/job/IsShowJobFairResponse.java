/*
 * Carries a response's list of IsShowJobFair entries in data, exposed through a plain setter and
 * getter.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class IsShowJobFairResponse extends BaseResponse{

    private List<IsShowJobFair> data;

    public void setData(List<IsShowJobFair> data) {
        this.data = data;
    }

    public List<IsShowJobFair> getData() {
        return data;
    }
}
