package info.belmeza.novice.bean.live;

/**
 * The address the host pushes a live to, given when the live starts.
 */
public class PublicUrl {
    private String publicUrl;

    public String getPublicUrl() {
        return publicUrl;
    }
}
