package info.belmeza.novice.bean.company;

import java.io.Serializable;

/**
 * A candidate's contact, given out by getSeecontact once the company spends a view.
 */
public class CheckInfo implements Serializable {

    private String contactEmail;
    private String contactPhone;

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
