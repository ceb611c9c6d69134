package info.belmeza.novice.bean.quickanwer;

import java.util.List;

/**
 * One entry of a quick-ask answer's comment response: the comments under that answer.
 */
public class AskCommentInfoData {

	private List<CommentList> commentList;

	public void setCommentList(List<CommentList> commentList) {
		this.commentList = commentList;
	}

	public List<CommentList> getCommentList() {
		return this.commentList;
	}

}
