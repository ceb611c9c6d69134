/*
 * Teacher verification states paired with their integer codes, with conversions between codes and
 * constants.
 */
package info.belmeza.novice;

public enum CheckTeacherStatusEnum {
    error(-1),
    unverified(0),  // 未认证
    checking(1),    // 认证中
    verified(2),    // 已认证
    verifiedFailure(3);  // 认证失败

    private int value = 0;

    public int getValue() {
        return value;
    }

    public String getValue2Str() {
        // String form of the code; for example, verified gives "2".
        return "" + value;
    }

    CheckTeacherStatusEnum(int value) {
        this.value = value;
    }

    /**
     * Maps codes 0 to 3 to their constants. Any other code, such as -1 or 7, yields error.
     */
    public static CheckTeacherStatusEnum getTeacherStateEnum(int value) {
        CheckTeacherStatusEnum enumStatus;
        switch (value) {
            case 0:
                enumStatus = unverified;
                break;
            case 1:
                enumStatus = checking;
                break;
            case 2:
                enumStatus = verified;
                break;
            case 3:
                enumStatus = verifiedFailure;
                break;
            default:
                enumStatus = error;
                break;
        }

        return enumStatus;
    }
}
