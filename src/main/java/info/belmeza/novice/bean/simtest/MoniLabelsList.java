package info.belmeza.novice.bean.simtest;

/**
 * One label of a mock interview.
 */
public class MoniLabelsList {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
