/*
 * Adds the found advisors as data to the shared BaseResponse fields; data stays null when unset.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * Advisors found by a search.
 */
public class SearchTeacherResponse extends BaseResponse {

    private List<Teacher> data;

    public List<Teacher> getData() {
        return data;
    }

}
