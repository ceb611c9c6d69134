/*
 * Keeps BaseResponse's status fields and adds the list; data is null when the server sends none.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;
import java.util.List;

/**
 * The comments of an answer.
 */
public class CommentResponse extends BaseResponse {

    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

}
