/*
 * Maps server code strings for degree and required experience to display labels. Null, "0" and
 * unknown codes all fall to the "no requirement" label, so callers always get printable text.
 */
package info.belmeza.novice.util;

/**
 * 服务器代码对应的显示文字
 */
public class Dictionary {

    /**
     * 学历："1" 专科，"2" 本科，"3" 硕士，"4" 博士；"0"、空和其他代码为 "学历不限"
     */
    public static String getDegree(String code) {
        // A switch on a null String throws, so null is handled before the switch.
        if (code == null) {
            return "学历不限";
        }
        switch (code) {
            case "1":
                return "专科";
            case "2":
                return "本科";
            case "3":
                return "硕士";
            case "4":
                return "博士";
            default:
                return "学历不限";
        }
    }

    /**
     * 工作经验要求："1" 应届生，"2" 1年以内，"3" 1-3年，"4" 3-5年，"6" 5-10年，"7" 10年以上；
     * "0"、"5"、空和其他代码为 "经验不限"
     */
    public static String getWorkTimeRequest(String code) {
        if (code == null) {
            return "经验不限";
        }
        switch (code) {
            case "1":
                return "应届生";
            case "2":
                return "1年以内";
            case "3":
                return "1-3年";
            case "4":
                return "3-5年";
            case "6":
                return "5-10年";
            case "7":
                return "10年以上";
            default:
                return "经验不限";
        }
    }
}
