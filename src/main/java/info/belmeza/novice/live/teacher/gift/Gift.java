/*
 * Holds one gift event: who sent it (account and name), the gift's name and its image address.
 * Equality and hashing use all four fields, so repeated sends of the same gift by the same sender
 * count as one HashMap key. The fields stay mutable through the setters, and changing one also
 * changes the hash.
 */
package info.belmeza.novice.live.teacher.gift;

/**
 * 礼物类
 */
public class Gift {
    //礼物送出者账号
    private String userAccount;
    //礼物送出者名字
    private String userName;
    //礼物的名字
    private String giftName;
    //送出礼物的图片地址
    private String giftIcon;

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

    /**
     * 判断两个礼物是否相等
     * 即判断userID与用户名、礼物名与礼物图片是否相等，同时相等才表示礼物相等
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj == null || !(obj instanceof Gift)) {
            return result;
        }

        Gift g = (Gift) obj;
        //判断是否有空字段
        boolean valid = (userAccount != null && userName != null && giftName != null && giftIcon != null)
                && (g.getUserAccount() != null && g.getUserName() != null && g.getGiftName() != null && g
                .getGiftIcon() != null);
        // A null field on either side makes the gifts unequal, so the equals calls below never run
        // on a null field.
        if (!valid) {
            return result;
        }
        result = userAccount.equals(g.getUserAccount())
                && userName.equals(g.getUserName())
                && getGiftName().equals(g.getGiftName())
                && giftIcon.equals(g.getGiftIcon());

        return result;
    }

    /**
     * 返回打印该实体的打印
     */
    @Override
    public String toString() {
        return "Gift{" + "userAccount='" + userAccount + '\'' + ", userName='" + userName + '\'' + ", giftName='"
                + giftName + '\'' + ", giftIcon='" + giftIcon + '\'' + '}';
    }

    @Override
    public int hashCode() {
        // The hash starts from the toString text, which prints all four fields, so equal gifts
        // always get equal hashes; calling a setter on a gift already used as a map key changes
        // its hash.
        String str = toString();
        int h = str.hashCode();
        for (int i = 0; i < str.length(); i++) {
            // Each character, weighted by 13131, is folded into h together with a shifted copy of
            // h.
            h ^= (h << 23 >> 17) ^ (str.charAt(i) * 13131);
        }
        // The mixed value is reduced modulo the string's own hash and then scaled by 33; a
        // negative result stays negative, which HashMap accepts.
        return (h % str.hashCode()) * 33;
    }
}
