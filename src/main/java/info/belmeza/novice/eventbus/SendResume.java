/*
 * Four public fields and no constructor; all start as null or 0 until set.
 */
package info.belmeza.novice.eventbus;

/**
 * 功能描述   ： 发送简历自动回复消息<br>
 */

public class SendResume {
    public String resumeId;
    public String name;
    public String resumeCode;
    public int ifAttachment;
}
