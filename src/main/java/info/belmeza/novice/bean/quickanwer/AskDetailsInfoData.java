/*
 * Holds one question's details as thirteen String fields: type, text, price, user and consultant
 * codes, comment count, names, two photos, payment time and school. Accessors store and return
 * each field as given, with no parsing, so price, commentNum and payTime stay as text.
 * AskDetailsInfo carries a list of these records. QuickHisrotyInfoData has the same fields apart
 * from school.
 */
package info.belmeza.novice.bean.quickanwer;

public class AskDetailsInfoData {
      
      /**
       * qType is reachable through two accessor pairs, getqType/setqType and getQType/setQType.
       * Both read and write this same field, so a value set through one is returned by the other.
       */
      private String qType;

      private String textContent;

      private String price;

      private String userCode;

      private String consultantCode;

      private String consultCode;

      private String commentNum;

      private String name;

      private String nikename;

      private String conPhoto;

      private String stuPhoto;

      private String payTime;

      /**
       * school exists only in this class and not in QuickHisrotyInfoData, so copying between the
       * two loses this value.
       */
      private String school;

      public String getqType() {
            return this.qType;
      }

      public void setqType(String qType) {
            this.qType = qType;
      }

      public void setQType(String qType) {
            this.qType = qType;
      }

      public String getQType() {
            return this.qType;
      }

      public void setTextContent(String textContent) {
            this.textContent = textContent;
      }

      public String getTextContent() {
            return this.textContent;
      }

      public void setPrice(String price) {
            this.price = price;
      }

      public String getPrice() {
            return this.price;
      }

      public void setUserCode(String userCode) {
            this.userCode = userCode;
      }

      public String getUserCode() {
            return this.userCode;
      }

      /**
       * The accessors for the consultantCode field are named setConsultantsCode and
       * getConsultantsCode, with an extra 's'. No method named getConsultantCode exists in this
       * class.
       */
      public void setConsultantsCode(String consultantCode) {
            this.consultantCode = consultantCode;
      }

      public String getConsultantsCode() {
            return this.consultantCode;
      }

      public void setConsultCode(String consultCode) {
            this.consultCode = consultCode;
      }

      public String getConsultCode() {
            return this.consultCode;
      }

      public void setName(String name) {
            this.name = name;
      }

      public String getName() {
            return this.name;
      }

      public void setNikename(String nikename) {
            this.nikename = nikename;
      }

      public String getNikename() {
            return this.nikename;
      }

      public void setConPhoto(String conPhoto) {
            this.conPhoto = conPhoto;
      }

      public String getConPhoto() {
            return this.conPhoto;
      }

      public void setStuPhoto(String stuPhoto) {
            this.stuPhoto = stuPhoto;
      }

      public String getStuPhoto() {
            return this.stuPhoto;
      }

      public void setPayTime(String payTime) {
            this.payTime = payTime;
      }

      public String getPayTime() {
            return this.payTime;
      }

      public void setSchool(String school) {
            this.school = school;
      }

      public String getSchool() {
            return this.school;
      }

	/**
	 * commentNum is text; a caller needing a count must parse it and handle null or non-numeric
	 * values.
	 */
	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
}
