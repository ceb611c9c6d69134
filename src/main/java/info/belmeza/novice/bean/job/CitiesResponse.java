package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;
import java.util.ArrayList;

/**
 * A list of cities (the hot cities).
 */
public class CitiesResponse extends BaseResponse {

    private ArrayList<City> data;

    public ArrayList<City> getData() {
        return data;
    }

}
