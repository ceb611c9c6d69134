package info.belmeza.novice.bean.simtest;

import java.util.List;

/**
 * The interviewer's appraisal of a mock interview: the comment text and one score per indicator.
 */
public class MoniAppraiseContentDTO {

    private String content;
    private List<SimTestResult> list;

    public String getContent() {
        return content;
    }

    public List<SimTestResult> getList() {
        return list;
    }
}
