/*
 * Holds one record as thirteen String fields, each with a plain getter and setter and no other
 * logic. Every field starts as null, and each setter stores its argument unchanged, so nothing is
 * checked, trimmed or defaulted. A getter returns exactly the value last passed to its setter, or
 * null if that setter was never called. Instances are built empty and filled field by field, and
 * no field depends on another.
 */
package info.belmeza.novice.bean.fans;

public class FansData {

    private String title;

    /**
     * userCode and consultantsCode below are separate values; nothing in the class links, copies
     * or compares them.
     */
    private String userCode;

    private String consultantsCode;

    private String name;

    private String province;

    private String gender;

    private String nikename;

    /**
     * conComName and userComName are independent fields, so setting one leaves the other, and
     * companyName further down, untouched.
     */
    private String conComName;

    private String photo;

    private String userComName;

    private String city;
    /**
     * companyName and userTitle are declared without blank lines and have their accessors first,
     * but they behave like every other field here.
     */
    private String companyName;
    private String userTitle;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setConsultantsCode(String consultantsCode) {
        this.consultantsCode = consultantsCode;
    }

    public String getConsultantsCode() {
        return consultantsCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getNikename() {
        return nikename;
    }

    public void setConComName(String conComName) {
        this.conComName = conComName;
    }

    public String getConComName() {
        return conComName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setUserComName(String userComName) {
        this.userComName = userComName;
    }

    public String getUserComName() {
        return userComName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
