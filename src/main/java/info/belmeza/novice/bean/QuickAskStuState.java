/*
 * Adds a list of QuickAskStuStateData to BaseResponse; data stays null until setData is called, so
 * check it before iterating.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class QuickAskStuState extends BaseResponse{

    private List<QuickAskStuStateData> data;


    public List<QuickAskStuStateData> getData() {
        return data;
    }

    public void setData(List<QuickAskStuStateData> data) {
        this.data = data;
    }
}
