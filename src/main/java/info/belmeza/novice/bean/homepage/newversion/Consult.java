package info.belmeza.novice.bean.homepage.newversion;

/**
 * Holds four String fields (conName, consultantCode, userCode, nikeName) with plain accessors.
 * Each starts as null and each setter stores its argument unchanged. nikeName is declared after
 * its accessors, which changes nothing.
 */
public class Consult {

    private String conName;
    private String consultantCode;
    private String userCode;

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    private String nikeName;

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
