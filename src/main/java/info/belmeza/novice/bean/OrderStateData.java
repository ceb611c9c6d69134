/*
 * Order status snapshot held as public String fields without accessors; each one is null until
 * assigned.
 */
package info.belmeza.novice.bean;

public class OrderStateData {
    public String consultCode, userCode, consultantcode;
    public String suborderStatus;
    public String orderStatus;
    public String conapprise;
    public String price;
    public String answerTime;
    public String extraTime;
    public String askType;

}
