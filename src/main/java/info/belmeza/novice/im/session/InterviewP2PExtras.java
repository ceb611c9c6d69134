/*
 * Carries the data handed to the interview chat screen: a list of InterviewState entries, the
 * peer's nick name, a simulation-test flag and whether the viewer is a company. It is
 * Serializable, so ImInterviewP2PMessageActivity.start can put it into an Intent under the key
 * "extras". That activity's fragment() reads isCompany back to pick the company or the candidate
 * message fragment.
 */
package info.belmeza.novice.im.session;

import info.belmeza.novice.bean.job.InterviewState;

import java.io.Serializable;
import java.util.List;

public class InterviewP2PExtras implements Serializable {

    //面试中
    public static int INTERVIEW_STATE_GOING = 3;
    //面试通过
    public static int INTERVIEW_STATE_PASS = 4;

    public static int INTERVIEW_STATE_NOTPASS= 5;
    //订单待定
    public static int ORDER_STATE_PENDING = 6;



    /**
     * Read by ImInterviewP2PMessageActivity.fragment(). The constructor does not set it, so it
     * stays false unless a caller assigns it directly.
     */
    public boolean isCompany;






    public InterviewP2PExtras(List<InterviewState> list
                              ,String nickName) {

        this.nickName = nickName;
        this.list = list;

    }

private boolean isSimTest;

    public boolean isSimTest() {
        return isSimTest;
    }

    public void setSimTest(boolean simTest) {
        isSimTest = simTest;
    }

    private  List<InterviewState> list;

    public List<InterviewState> getList() {
        return list;
    }

    public void setList(List<InterviewState> list) {
        this.list = list;
    }

    public enum InterviewState2 {
        INTERVIEW_STATE_GOING {
            public String getName() {
                return "面试中";
            }
        },
        INTERVIEW_STATE_PASS {
            public String getName() {
                return "面试通过";
            }
        }, INTERVIEW_STATE_NOTPASS {
            public String getName() {
                return "面试不通过";
            }
        }, ORDER_STATE_PENDING {
            public String getName() {
                return "面试结果待定";
            }
        }
    }




    public String nickName = null;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
