/*
 * Pairs a registration ID with a user code, both stored as plain Strings.
 */
package info.belmeza.novice.bean;

public class SingleLoginInfo {
    private String registrationID;
    private String userCode;

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    /**
     * The parameter is named userAccount, but its value is stored in userCode and returned by
     * getUserCode.
     */
    public void setUserCode(String userAccount) {
        this.userCode = userAccount;
    }

    public String getUserCode() {
        return userCode;
    }
}
