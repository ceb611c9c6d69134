/*
 * Holds one comment-style record: two content strings, a numeric id, a comment time, the
 * initiator's name, code and photo, and a consult code. Setters store their arguments as given and
 * getters return them, with no validation or derived values. AboutMeInfo carries a list of these
 * records.
 */
package info.belmeza.novice.bean.quickanwer;

public class AboutMeInfoData {
      
      /**
       * content and textContent are separate fields, so setting one leaves the other unchanged.
       */
      private String content;
      
      /**
       * id is a primitive int, so it reads 0 when never set and cannot be told apart from a real
       * id of 0. The String fields read null instead.
       */
      private int id;
      
      private String textContent;
      
      private String commentTime;
      
      private String initiatorName;
      
      private String initiatorCode;
      
      private String photo;
      
      /**
       * consultCode appears here and in the question detail records, but not in CommentList, which
       * has receiver fields instead.
       */
      private String consultCode;

      public void setContent(String content) {
            this.content = content;
      }

      public String getContent() {
            return this.content;
      }

      public void setId(int id) {
            this.id = id;
      }

      public int getId() {
            return this.id;
      }

      public void setTextContent(String textContent) {
            this.textContent = textContent;
      }

      public String getTextContent() {
            return this.textContent;
      }

      public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
      }

      public String getCommentTime() {
            return this.commentTime;
      }

      public void setInitiatorName(String initiatorName) {
            this.initiatorName = initiatorName;
      }

      public String getInitiatorName() {
            return this.initiatorName;
      }

      public void setInitiatorCode(String initiatorCode) {
            this.initiatorCode = initiatorCode;
      }

      public String getInitiatorCode() {
            return this.initiatorCode;
      }

      public void setPhoto(String photo) {
            this.photo = photo;
      }

      public String getPhoto() {
            return this.photo;
      }

      public void setConsultCode(String consultCode) {
            this.consultCode = consultCode;
      }
      
      public String getConsultCode(){
    	  return this.consultCode;
      }
}
