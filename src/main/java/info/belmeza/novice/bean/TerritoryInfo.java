package info.belmeza.novice.bean;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * The list of territories (fields of expertise) to pick from.
 */
public class TerritoryInfo extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

}
