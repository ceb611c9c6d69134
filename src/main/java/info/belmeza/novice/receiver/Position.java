/*
 * Gson target for the position push payload; posCode is passed to RecruitInfoActivity.start.
 */
package info.belmeza.novice.receiver;

public class Position {

    private String posCode;

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }
}
