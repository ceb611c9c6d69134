/*
 * Holds one history record as twelve String fields: type, text, price, user and consultant codes,
 * consult code, names, two photos, payment time and comment count. Accessors store and return each
 * field as given, with no parsing or checks. QuickHisrotyInfo carries a list of these records. The
 * field set matches AskDetailsInfoData apart from school.
 */
package info.belmeza.novice.bean.quickanwer;

public class QuickHisrotyInfoData {
      
      private String qType;

      private String textContent;

      private String price;

      private String userCode;

      private String consultantCode;

      private String consultCode;

      private String name;

      private String nikename;

      private String conPhoto;

      private String stuPhoto;

      private String payTime;

      private String commentNum;

      /**
       * qType is reachable only through setQType/getQType, unlike AskDetailsInfoData, which also
       * has the getqType/setqType pair.
       */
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
       * The consultantCode field is read and written through setConsultantsCode and
       * getConsultantsCode; no accessor named without the 's' exists.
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

      /**
       * commentNum stays text, so counting or comparing it numerically requires parsing by the
       * caller.
       */
      public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
      }

      public String getCommentNum() {
            return this.commentNum;
      }

	/**
	 * conPhoto has the same getter and setter behavior as the other fields, even though it is
	 * declared after them.
	 */
	public String getConPhoto() {
		return conPhoto;
	}

	public void setConPhoto(String conPhoto) {
		this.conPhoto = conPhoto;
	}

}
