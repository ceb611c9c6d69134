package info.belmeza.novice.receiver;

import java.io.Serializable;

/**
 * Push: an advisor took up the student's quick question (consultantsCode).
 */
public class StudentQuickAskRecMsg implements Serializable {

    private String consultantsCode;

    public String getConsultantsCode() {
        return consultantsCode;
    }

    @Override
    public String toString() {
        return "StudentQuickAskRecMsg{" +
                "consultantsCode='" + consultantsCode + '\'' +
                '}';
    }

}
