/*
 * Holds one counselor entry as String fields with plain getters and setters. rate, consultNum and
 * imPrice stay as text and are not parsed here.
 */
package info.belmeza.novice.bean;

public class MyCounselorInfoData {

    private String companyName;
    private String title;
    private String name;
    private String school;
    private String photo;
    private String rate;
    private String consultNum;
    private String imPrice;
    /**
     * Its accessors are named getConsultantsCode and setConsultantsCode, with an extra s, so code
     * that looks up a getConsultantCode method by name will not find one.
     */
    private String consultantCode;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setConsultNum(String consultNum) {
        this.consultNum = consultNum;
    }

    public String getConsultNum() {
        return consultNum;
    }

    /**
     * Stores into consultantCode even though the method name says consultantsCode.
     */
    public void setConsultantsCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getConsultantsCode() {
        return consultantCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImPrice(String imPrice) {
        this.imPrice = imPrice;
    }

    public String getImPrice() {
        return imPrice;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
