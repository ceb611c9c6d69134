/*
 * Adds a list of WalletIntoData to BaseResponse; data is null until setData is called.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class WalletInto extends BaseResponse {

    private List<WalletIntoData> data;

    public void setData(List<WalletIntoData> data) {
        this.data = data;
    }

    public List<WalletIntoData> getData() {
        return data;
    }

}
