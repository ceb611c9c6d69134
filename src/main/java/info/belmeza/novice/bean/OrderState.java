/*
 * Response wrapper whose data list of OrderStateData is a public field with no accessors.
 */
package info.belmeza.novice.bean;

import java.util.ArrayList;

public class OrderState extends BaseResponse {
    public ArrayList<OrderStateData> data;
}
