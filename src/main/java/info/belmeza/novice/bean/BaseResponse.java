package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * The envelope every answer of the server comes in. One JSON object:
 * <pre>
 * {
 *   "success": true,      // isSuccess(): the request was accepted
 *   "desc": "...",        // getDesc(): the server's message, shown to the user when success is false
 *   "code": "...",        // getCode(): a short value of the call (an order code, a balance, a state such as "1")
 *   "status": 1,          // getStatus(): a state flag of the call (e.g. 1 = followed, 1 = has data)
 *   "num": 0,             // getNum(): a count or amount of the call
 *   "data": [ ... ]       // subclasses only: getData(), a list of the call's items
 * }
 * </pre>
 * Fields the server leaves out keep their Java defaults (false, null, 0).
 */
public class BaseResponse implements Serializable {

    private boolean success;
    private String desc;
    private String code;
    private int status;
    private int num;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
