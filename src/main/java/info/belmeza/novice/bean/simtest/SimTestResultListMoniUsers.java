/*
 * Wraps a list of SimTestResultList in the field moniUsers, but exposes it only through setData
 * and getData, so the accessor names say data.
 */
package info.belmeza.novice.bean.simtest;

import java.util.List;

public class SimTestResultListMoniUsers {

    private List<SimTestResultList> moniUsers;

    public void setData(List<SimTestResultList> data) {
        this.moniUsers = data;
    }
    public List<SimTestResultList> getData() {
        return moniUsers;
    }

}
