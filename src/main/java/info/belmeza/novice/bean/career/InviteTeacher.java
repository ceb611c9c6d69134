/*
 * Holds one person who can be invited, as six String fields with bare accessors: a text invite
 * flag and a title alongside the person's code, photo, name and role.
 */
package info.belmeza.novice.bean.career;

public class InviteTeacher {
   /**
    * ifInvite is a String rather than a boolean, so callers compare it against a text value, and
    * it stays null until set.
    */
   private String ifInvite;
   private String userCode;
   private String userPhoto;
   private String userName;
   private String userRole;
   private String title;

    public String getIfInvite() {
        return ifInvite;
    }

    public void setIfInvite(String ifInvite) {
        this.ifInvite = ifInvite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserRole() {
        return userRole;
    }
}
