/*
 * Gson target for the consultant push payload; the parsed consultantCode is passed to
 * ConsultantPagerActivity.start.
 */
package info.belmeza.novice.receiver;

public class Teacher {
    private String consultantCode;

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }
}
