/*
 * Adds an ArrayList of SearchAllData to BaseResponse; getData returns the same list, so edits
 * through it change this response.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;

public class SearchAllResponse extends BaseResponse {

    private ArrayList<SearchAllData> data;

    public ArrayList<SearchAllData> getData() {
        return data;
    }

    public void setData(ArrayList<SearchAllData> data) {
        this.data = data;
    }

}
