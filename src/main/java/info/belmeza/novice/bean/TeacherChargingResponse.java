/*
 * Adds a list of TeacherCharging to BaseResponse; getData returns the stored list itself, or null
 * before setData is called.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class TeacherChargingResponse extends BaseResponse {

    private List<TeacherCharging> data;

    public void setData(List<TeacherCharging> mData) {
        this.data = mData;
    }

    public List<TeacherCharging> getData() {
        return this.data;
    }
}
