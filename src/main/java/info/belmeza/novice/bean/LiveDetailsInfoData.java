/*
 * Holds the details of one live session as fields with getter and setter pairs that only store and
 * return values, plus two checks built on them. isCompnantLive reads liveType, and isMyLive
 * compares consultantCode with the account returned by Preferences.getUserAccount(). Nothing in
 * the class parses its String values, so times, prices and counts stay as text until a caller
 * converts them. Because it is Serializable, the lists and their PPT, Photo and TeacherHotList
 * elements must also be serializable at run time, or Java serialization of the whole object fails
 * with NotSerializableException.
 */
package info.belmeza.novice.bean;

import android.text.TextUtils;

import info.belmeza.novice.bean.live.PPT;
import info.belmeza.novice.bean.live.Photo;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.Preferences;

import java.io.Serializable;
import java.util.List;

public class LiveDetailsInfoData implements Serializable{

    /**
     * A fixed serialVersionUID lets fields be added or removed without breaking reads of earlier
     * serialized copies, and new fields then come back as 0 or null. Changing the number itself
     * makes old copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2247714666080613254L;

    /**
     * Kept as an int, so it reads 0 when no value was ever set, while the String fields start as
     * null.
     */
    private int attention;
    private String attentionCon;
    private String biaoti;
    /**
     * Compared by isMyLive with the stored user account. The comparison is exact and
     * case-sensitive, so a code with extra spaces gives false.
     */
    private String consultantCode;
    /**
     * timeDiff, startTime, nowTime and realStartTime are all plain Strings, and no method in this
     * class compares them or derives one from another.
     */
    private String timeDiff;
    private String detail;
    private List<PPT> ppt;
    private String liveStatus;
    private String liveCode;
    /**
     * entryNum and screen are ints here, while LiveListInfoData keeps both as Strings, so moving
     * values between the two classes needs a conversion.
     */
    private int entryNum;
    private int screen;
    private String logo;
    private String liveShareUrl;
    private List<TeacherHotList> recommendList;
    private String reason;
    private String currentPage;
    private String realStartTime;
    /**
     * originalPrice and price are kept as text, and no method here compares or formats them.
     */
    private String originalPrice;

    private String companyName;
    private String startTime;
    private String nowTime;
    private String coverUrl;
    private String zhiwei;   //职位
    private String conPhoto;
    private String name;
    private String voiceContent;

    private String groupCode;
    private String roomCode;
    private String comCode;
    /**
     * Read by isCompnantLive, which gives true only when this is exactly the text "1".
     */
    private String liveType;
    private String liveStyle;
    private String contentType;
    private String comName;            //企业直播企名
    private String scaleNum;            //企业规模
    private String industryName;        //直播所属行业

    private String liveLong;

    private List<Photo> photo;

    private String phone;
    private String price;
    /**
     * Stored as given, and no method in this class checks its value.
     */
    private String ocoinNum;

    private String realnameVerify;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getOcoinNum() {
        return ocoinNum;
    }

    public void setOcoinNum(String ocoinNum) {
        this.ocoinNum = ocoinNum;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until setRecommendList runs.
     */
    public List<TeacherHotList> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<TeacherHotList> recommendList) {
        this.recommendList = recommendList;
    }

    public String getRealnameVerify() {
        return realnameVerify;
    }

    public void setRealnameVerify(String realnameVerify) {
        this.realnameVerify = realnameVerify;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(String liveStyle) {
        this.liveStyle = liveStyle;
    }

    public String getScaleNum() {
        return scaleNum;
    }

    public void setScaleNum(String scaleNum) {
        this.scaleNum = scaleNum;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLiveShareUrl() {
        return liveShareUrl;
    }

    public void setLiveShareUrl(String liveShareUrl) {
        this.liveShareUrl = liveShareUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Follows the same reference rule as the other list getters: the returned list is the one held
     * here.
     */
    public List<Photo> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Photo> photo) {
        this.photo = photo;
    }

    public String getLiveLong() {
        return liveLong;
    }

    public void setLiveLong(String liveLong) {
        this.liveLong = liveLong;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or clearing the returned list changes
     * what this object holds. It is null until setPpt is called.
     */
    public List<PPT> getPpt() {
        return ppt;
    }

    public void setPpt(List<PPT> ppt) {
        this.ppt = ppt;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public String getBiaoti() {
        return biaoti;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setConPhoto(String conPhoto) {
        this.conPhoto = conPhoto;
    }

    public String getConPhoto() {
        return conPhoto;
    }

    public void setConsultantCode(String consultantCode) { this.consultantCode = consultantCode; }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setAttentionCon(String attentionCon) { this.attentionCon = attentionCon; }

    public String getAttentionCon() {
        return attentionCon;
    }

    /**
     * TextUtils.equals treats two nulls as equal and a null against a non-null as unequal, so a
     * null liveType gives false instead of throwing. The match is on text, so "1" gives true while
     * "01" or " 1" give false.
     */
    public boolean isCompnantLive(){
        return TextUtils.equals(liveType, "1");
    }

    /**
     * A null consultantCode gives false rather than throwing. If the stored account is null the
     * result is false, since
     * String.equals(null) is false.
     */
    public boolean isMyLive(){
        // Preferences.getUserAccount() is called on every call, so the result is not cached here.
        // For example, consultantCode "a1" with a stored account "a1" gives true, and "A1" gives
        // false.
        return consultantCode != null && consultantCode.equals(Preferences.getUserAccount());
    }
}
