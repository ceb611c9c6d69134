package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * A career assessment on a resume: its name and the result page.
 */
public class ResumeSDS implements Serializable {

    private String subjectName;
    private String resultUrl;

    public String getSubjectName() {
        return subjectName;
    }

    public String getResultUrl() {
        return resultUrl;
    }

}
