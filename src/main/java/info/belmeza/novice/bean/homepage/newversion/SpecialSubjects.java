package info.belmeza.novice.bean.homepage.newversion;

/**
 * Holds one subject entry as eight String fields with plain getters and setters. Every field
 * starts as null, and each setter stores its argument unchanged. entryNum and subjectCode are
 * declared before the rest, which changes nothing.
 */
public class SpecialSubjects {

    /**
     * entryNum is kept as text, so any count held in it must be parsed before arithmetic.
     */
    private String entryNum;

    private String subjectCode;

    public String getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(String entryNum) {
        this.entryNum = entryNum;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    private String consultantsName;
    /**
     * contentType is stored as given, with no check against a fixed set of values.
     */
    private String contentType;
    private String coverUrl;
    /**
     * createTime and updateTime are plain strings; this class never parses, orders or compares
     * them.
     */
    private String createTime;
    private String title;
    private String updateTime;

    public void setConsultantsName(String consultantsName) {
        this.consultantsName = consultantsName;
    }

    public String getConsultantsName() {
        return consultantsName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

}
