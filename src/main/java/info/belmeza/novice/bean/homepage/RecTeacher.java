/*
 * Holds one profile record as String fields plus the int ifAttention, with plain getters and
 * setters. Every String field starts as null and every setter stores its argument unchanged.
 * isFollow is the only derived value, and toString builds a text dump of most fields. Field
 * declarations are split around the accessors, which has no effect on behaviour.
 */
package info.belmeza.novice.bean.homepage;

public class RecTeacher {

    private String title;
    /**
     * rate, consultNum and attentionNum are kept as text, so any caller doing arithmetic on them
     * must parse them first and handle null or non-numeric values.
     */
    private String rate;
    private String school;
    private String conTitle;
    private String name;
    private String consultNum;
    /**
     * token is an ordinary field here: it is stored, returned and printed by toString like the
     * rest.
     */
    private String token;
    private String userCode;
    private String labelTwo;
    private String nikename;
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConTitle() {
        return conTitle;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }
    /**
     * labelOne pairs with labelTwo above; each is set and read on its own.
     */
    private String labelOne;

    public int getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(int ifAttention) {
        this.ifAttention = ifAttention;
    }

    /**
     * The int defaults to 0 until setIfAttention runs, so a fresh object reports isFollow false.
     */
    private int ifAttention;
    private String attentionNum;
    private String photo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(String consultNum) {
        this.consultNum = consultNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getLabelTwo() {
        return labelTwo;
    }

    public void setLabelTwo(String labelTwo) {
        this.labelTwo = labelTwo;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getLabelOne() {
        return labelOne;
    }

    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * True only for ifAttention exactly 1: 0, 2 or -1 all give false.
     */
    public boolean isFollow() {
        return this.ifAttention == 1;
    }
    /**
     * Prints twelve of the fourteen String fields; conTitle, companyName and the int ifAttention
     * are not included. Null fields appear as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "RecTeacher{" +
                "title='" + title + '\'' +
                ", rate='" + rate + '\'' +
                ", school='" + school + '\'' +
                ", name='" + name + '\'' +
                ", consultNum='" + consultNum + '\'' +
                ", token='" + token + '\'' +
                ", userCode='" + userCode + '\'' +
                ", labelTwo='" + labelTwo + '\'' +
                ", nikename='" + nikename + '\'' +
                ", labelOne='" + labelOne + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }
}
