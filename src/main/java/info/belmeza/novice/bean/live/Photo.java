package info.belmeza.novice.bean.live;

import java.io.Serializable;

/**
 * One picture of a live's introduction.
 */
public class Photo implements Serializable {

    private String photo;

    public String getPhoto() {
        return photo;
    }

}
