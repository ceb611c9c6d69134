/*
 * Adds an ArrayList of StudentAskData to BaseResponse; data is null until setData stores a list.
 */
package info.belmeza.novice.bean;

import java.util.ArrayList;

public class TeacherQuickAskState extends BaseResponse {
    private ArrayList<StudentAskData> data;

    public ArrayList<StudentAskData> getData() {
        return data;
    }

    public void setData(ArrayList<StudentAskData> data) {
        this.data = data;
    }
}
