package info.belmeza.novice.bean.search;

import java.io.Serializable;

/**
 * A search suggestion: one of company name, content, school or major is set.
 */
public class SearchFuzzy implements Serializable {

    private String companyName;
    private String content;
    private String schoolName;
    private String major;

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getMajor() {
        return major;
    }

}
