/*
 * Read-only result of an auth call; verify is an int, so it reads 0 when the server omits it,
 * while the String fields read null.
 */
package info.belmeza.novice.bean;

/**
 * 登录、注册、绑定手机返回的用户信息
 */
public class LoginInfoData {
    private String userCode;
    private String token;
    private int verify;
    private String userRole;

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }

    public int getVerify() {
        return verify;
    }

    public String getUserRole() {
        return userRole;
    }
}
