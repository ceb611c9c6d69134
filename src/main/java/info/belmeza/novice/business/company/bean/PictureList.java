package info.belmeza.novice.business.company.bean;

import java.io.Serializable;

/**
 * One picture of a company's introduction.
 */
public class PictureList implements Serializable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

}
