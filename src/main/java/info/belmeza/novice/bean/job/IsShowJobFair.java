/*
 * Holds three rates as strings and an int flag named jobFairShow, each with a getter and setter;
 * the class itself parses, checks or derives nothing.
 */
package info.belmeza.novice.bean.job;

public class IsShowJobFair {
    private String withdrawRate;
    private String liveRate;
    private String consultRate;
    /**
     * Unlike the rates this is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int jobFairShow;

    public String getWithdrawRate() {
        return withdrawRate;
    }

    public void setWithdrawRate(String withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    public String getConsultRate() {
        return consultRate;
    }

    public void setConsultRate(String consultRate) {
        this.consultRate = consultRate;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public void setLiveRate(String liveRate) {
        this.liveRate = liveRate;
    }

    public void setJobFairShow(int jobFairShow) {
        this.jobFairShow = jobFairShow;
    }

    public int getJobFairShow() {
        return jobFairShow;
    }
}
