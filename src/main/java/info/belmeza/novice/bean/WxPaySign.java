/*
 * Pairs a public list of WxPaySignData, read and written directly with no accessors, with whatever
 * BaseResponse holds.
 */
package info.belmeza.novice.bean;

import java.util.ArrayList;

public class WxPaySign extends BaseResponse {
    public ArrayList<WxPaySignData> data;
}
