/*
 * likeCount is an int, so a missing value reads as 0, not null.
 */
package info.belmeza.novice.bean.career;

import java.io.Serializable;

/**
 * 未读的点赞数
 */
public class NoticeNumData implements Serializable {
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}
