/*
 * Holds one followable topic as plain String fields with accessors, and reads its follow flag as a
 * boolean through hasFollow.
 */
package info.belmeza.novice.bean.career;

//热门关注
public class HotFollow {
    private String content;
    private String id;
    private String attentionCout;
    private String ifAttented;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttentionCout() {
        return attentionCout;
    }

    public void setAttentionCout(String attentionCout) {
        this.attentionCout = attentionCout;
    }

    public String getIfAttented() {
        return ifAttented;
    }

    public void setIfAttented(String ifAttented) {
        this.ifAttented = ifAttented;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

    /**
     * True only when ifAttented equals exactly "1"; "0", "true" or " 1" give false, and a null
     * flag throws NullPointerException because equals is called on it.
     */
    public boolean hasFollow() {
        //已关注
       return getIfAttented().equals("1");
    }
}
