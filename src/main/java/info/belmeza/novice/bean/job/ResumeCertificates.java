/*
 * Name and number can be edited through setters, while id and date can only be read.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * A certificate on a resume: name, number and the date it was obtained (getTime).
 */
public class ResumeCertificates implements Serializable {

    /**
     * id has no setter, so an edited certificate keeps the id it was received with, and one made
     * in code has a null id.
     */
    private String id;
    private String certificateName;
    private String certificateNum;
    /**
     * The field is named getTime, so its getter reads getGetTime; it holds the date as text and is
     * not parsed here.
     */
    private String getTime;

    public String getId() {
        return id;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getGetTime() {
        return getTime;
    }

}
