/*
 * Wraps the login response list; getToken, getUserCode and getUserRole read only its first
 * element.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class LoginInfo extends BaseResponse {

    private List<LoginInfoData> data;

    public void setData(List<LoginInfoData> data) {
        this.data = data;
    }

    public List<LoginInfoData> getData() {
        return data;
    }

    /**
     * Needs data to be non-null and non-empty: a null list throws NullPointerException, and an
     * empty list throws IndexOutOfBoundsException.
     */
    public String getToken() {
        return data.get(0).getToken();
    }

    public String getUserCode() {
        return data.get(0).getUserCode();
    }


    public String getUserRole() {
        return data.get(0).getUserRole();
    }
}
