/*
 * Holds one gift event as four strings: the sender's account and name, and the gift's name and
 * icon. Equality needs all four strings to match, and the hash code is built from the same four
 * fields through toString. Equal gifts therefore share a HashMap key, which lets the dispatcher
 * count repeated sends of one gift by one sender.
 */
package info.belmeza.novice.live.gift;

public class Gift {

    private String userAccount = "";
    private String userName = "";
    private String giftName = "";
    private String giftIcon = "";

    public Gift(String userAccount, String userName, String giftName, String giftIcon) {
        this.userAccount = userAccount;
        this.userName = userName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    @Override
    public boolean equals(Object o) {
        // Any null field, on either side, makes the result false; otherwise the four fields are
        // compared with String.equals, and any exception thrown on the way also yields false.
        boolean isTheSame = false;
        try {
            if (o == null) return false;
            if (o instanceof Gift) {
                Gift giftType = (Gift) o;
                if (userAccount == null) return false;
                if (userName == null) return false;
                if (giftName == null) return false;
                if (giftIcon == null) return false;
                if (giftType.getUserAccount() == null) return false;
                if (giftType.getUserName() == null) return false;
                if (giftType.getGiftName() == null) return false;
                if (giftType.getGiftIcon() == null) return false;
                if (userAccount.equals(giftType.getUserAccount()) &&
                        userName.equals(giftType.getUserName()) &&
                        getGiftName().equals(giftType.getGiftName()) &&
                        giftIcon.equals(giftType.getGiftIcon())) {
                    isTheSame = true;
                }
            }
        } catch (Exception e) {
            isTheSame = false;
        }
        return isTheSame;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "userAccount='" + userAccount + '\'' +
                ", userName='" + userName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Starts from the hash of the toString text, which contains all four fields, so the result
        // agrees with equals.
        String string = toString();
        int h = string.hashCode();
        for (int i = 0; i < string.length(); i++) {
            // Operator precedence makes this h ^= ((h << 23) >> 17) ^ (char * 13131), mixing each
            // character into h in turn.
            h ^= (h << 23) >> 17 ^ string.charAt(i) * 13131;
        }
        // The mixed value is reduced modulo the text's own hash and then scaled by 33.
        return (h % string.hashCode()) * 33;
    }
}
