/*
 * Carries a PPT page-change message holding the current page as a string under the key
 * currentPage. Both constructors tag it CustomAttachmentType.PPT_CHANGE, and parseData and
 * packData use only that one key.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PPTAttachment extends CustomAttachment {
    private String currentPage;

    public PPTAttachment(String currentPage) {
        super(CustomAttachmentType.PPT_CHANGE);
        this.currentPage = currentPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public PPTAttachment() {
        super(CustomAttachmentType.PPT_CHANGE);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The page stays a string, so a numeric value such as 3 is read as "3".
        currentPage = data.getString("currentPage");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("currentPage", currentPage);
        return data;
    }
}
