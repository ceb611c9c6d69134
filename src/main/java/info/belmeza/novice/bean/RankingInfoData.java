/*
 * Holds one ranking entry as String fields with a getter and setter each and no logic. The class
 * is Serializable, so Java serialization stores these fields by name.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class RankingInfoData implements Serializable{
    /**
     * The getters and setters repeat the field names exactly, underscores and capitals included,
     * for example getNO_ID and getUser_code. Renaming a field changes the form Java serialization
     * writes, so entries serialized earlier can no longer be read back.
     */
    private String NO_ID;
    private String consult_count;
    private String consultants_name;
    private String live_count;
    private String photo;
    private String price;

    private String title;

    private String user_code;

    /**
     * wealth, price and the counts are all text, so ranking by them needs numeric parsing first;
     * plain String order puts "10" before "9".
     */
    private String wealth;

    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }

    public void setConsult_count(String consult_count) {
        this.consult_count = consult_count;
    }

    public String getConsult_count() {
        return consult_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setNO_ID(String NO_ID) {
        this.NO_ID = NO_ID;
    }

    public String getNO_ID() {
        return NO_ID;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setConsultants_name(String consultants_name) {
        this.consultants_name = consultants_name;
    }

    public String getConsultants_name() {
        return consultants_name;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getWealth() {
        return wealth;
    }

}
