/*
 * Carries a response's list of InterviewState entries in its data field, with a plain getter and
 * setter and no extra handling.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;

public class InterviewStateResponse extends BaseResponse{
    private ArrayList<InterviewState> data;

    public ArrayList<InterviewState> getData() {
        return data;
    }

    public void setData(ArrayList<InterviewState> data) {
        this.data = data;
    }
}
