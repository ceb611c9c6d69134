/*
 * One feed row whose filled fields depend on type; the fields of the other kinds stay null.
 * MultiItemEntity lets a multi-type adapter from the same library call getItemType to pick the row
 * layout. Type maps to one of three kinds: a live, an advisor, or a question with its answer.
 * Every field is a String with a getter only, so counts and rates arrive as text.
 */
package info.belmeza.novice.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One entry of a user's news: a live (liveCode, liveStyle, entryNum), an advisor
 * (consultantCode, consultNum, rate, labels) or a question and answer (questionId, counts),
 * by type.
 */
public class NewsInfoData implements Serializable, MultiItemEntity {

    /**
     * A code kept as text; getItemType compares it with string equality, so "1" matches, but " 1"
     * and "01" do not.
     */
    private String type;
    private String createTime;
    private String title;
    private String description;
    private String photo;
    private String name;
    private String jobTitle;
    private String companyName;
    private String comName;
    private String comLogo;
    private String entryNum;
    private String liveCode;
    private String liveStyle;
    private String consultantCode;
    private String consultNum;
    private String rate;
    private String labelOne;
    private String labelTwo;
    private String questionId;
    private String questionContent;
    private String answerContent;
    /**
     * watchNum, attentionNum, likeNum and heheNum are counts held as text; parse them before any
     * arithmetic, and expect null when they are absent.
     */
    private String watchNum;
    private String attentionNum;
    private String likeNum;
    private String heheNum;

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getComName() {
        return comName;
    }

    public String getComLogo() {
        return comLogo;
    }

    public String getEntryNum() {
        return entryNum;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public String getRate() {
        return rate;
    }

    public String getLabelOne() {
        return labelOne;
    }

    public String getLabelTwo() {
        return labelTwo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getHeheNum() {
        return heheNum;
    }

    /**
     * The row kind of the user-page feed: types 1-3 a live, 4-5 an advisor, 6-8 a question.
     */
    @Override
    public int getItemType() {
        // The constant strings come first in each equals call, so a null type throws nothing and
        // falls through to the last return.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
            return 1;
        } else if ("4".equals(type) || "5".equals(type)) {
            // Example: type "5" fails the first test, matches here and returns 2.
            return 2;
        }
        // Every other value lands here, not only 6 to 8: type "7" returns 3, and so do null, "9"
        // and "0", so unknown types are laid out as questions.
        return 3;
    }

}
