/*
 * Adds the position list to BaseResponse; data is null when the server sends none.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * A list of positions.
 */
public class JobsResponse extends BaseResponse {

    private List<Job> data;

    public List<Job> getData() {
        return data;
    }

}
