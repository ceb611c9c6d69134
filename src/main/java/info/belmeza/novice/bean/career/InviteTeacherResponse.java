/*
 * Wraps a list of InviteTeacher entries in a BaseResponse subtype, exposed through one getter and
 * one setter.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class InviteTeacherResponse extends BaseResponse {
    private List<InviteTeacher> data;

    public void setData(List<InviteTeacher> data) {
        this.data = data;
    }

    public List<InviteTeacher> getData() {
        return data;
    }
}
