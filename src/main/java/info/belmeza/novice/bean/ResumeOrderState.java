/*
 * The data list is a public field with no accessors and stays null until assigned.
 */
package info.belmeza.novice.bean;

import java.util.ArrayList;

public class ResumeOrderState extends BaseResponse {
    public ArrayList<ResumeOrderStateData> data;
}
