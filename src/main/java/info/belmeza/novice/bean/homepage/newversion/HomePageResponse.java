/*
 * Adds the section list to BaseResponse's status fields; data stays null when the server omits it.
 */
package info.belmeza.novice.bean.homepage.newversion;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * The home page sections.
 */
public class HomePageResponse extends BaseResponse {

    private List<HomePageData> data;

    public List<HomePageData> getData() {
        return data;
    }

}
