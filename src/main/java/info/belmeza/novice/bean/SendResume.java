/*
 * Holds a single int flag, ifAttachment, which reads as 0 until it is set.
 */
package info.belmeza.novice.bean;

/**
 * Function:推送简历集合
 */
public class SendResume {

    private int ifAttachment;

    public int getIfAttachment() {
        return ifAttachment;
    }

    public void setIfAttachment(int ifAttachment) {
        this.ifAttachment = ifAttachment;
    }

}
