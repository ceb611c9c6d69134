/*
 * Adds a list of SendResume items to BaseResponse; data stays null until setData is called.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * Function:推送简历返回
 */
public class SendResumeResponse extends BaseResponse {

    private List<SendResume> data;

    public List<SendResume> getData() {
        return data;
    }

    public void setData(List<SendResume> data) {
        this.data = data;
    }

}
