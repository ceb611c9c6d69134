/*
 * Adds an ArrayList of HotKey items to BaseResponse; the setter takes ArrayList, not any List.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;

public class HotKeyResponse extends BaseResponse {

    private ArrayList<HotKey> data;

    public ArrayList<HotKey> getData() {
        return data;
    }

    public void setData(ArrayList<HotKey> data) {
        this.data = data;
    }

}
