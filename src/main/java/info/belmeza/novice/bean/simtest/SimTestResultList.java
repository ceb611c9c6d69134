package info.belmeza.novice.bean.simtest;

/**
 * One booking of a mock interview by the user. status: "1", "2" waiting, "3" interviewing,
 * "4" finished, "5" cancelled.
 */
public class SimTestResultList {

    private String moniId;
    private String status;
    private String interviewTime;
    private String resumeCode;
    private SimTestResultListMoniMianshis moniMianshis;

    public String getMoniId() {
        return moniId;
    }

    public String getStatus() {
        return status;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getResumeCode() {
        return resumeCode;
    }

    public SimTestResultListMoniMianshis getMoniMianshis() {
        return moniMianshis;
    }
}
