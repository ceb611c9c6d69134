/*
 * Holds one comment: its content, a numeric id, a comment time, the initiator's name and code, the
 * receiver's name and code, and a photo. Setters store their arguments as given and getters return
 * them, with no checks or derived values. Compared with AboutMeInfoData, it adds the receiver
 * fields and has no textContent or consultCode.
 */
package info.belmeza.novice.bean.quickanwer;

public class CommentList {
      
      private String content;
      
      /**
       * id is a primitive int, so an unset id reads 0 rather than null, and a real id of 0 looks
       * the same as an unset one.
       */
      private int id;
      
      private String commentTime;
      
      private String initiatorName;
      
      private String initiatorCode;
      
      /**
       * The receiver fields are independent of the initiator fields, so setting one pair never
       * fills the other.
       */
      private String receiverName;
      
      private String receiverCode;
      
      /**
       * There is a single photo field, and nothing here ties it to either the initiator or the
       * receiver.
       */
      private String photo;
      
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

      public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
      }

      public String getReceiverName() {
            return this.receiverName;
      }

      public void setReceiverCode(String receiverCode) {
            this.receiverCode = receiverCode;
      }

      public String getReceiverCode() {
            return this.receiverCode;
      }

      public void setPhoto(String photo) {
            this.photo = photo;
      }

      public String getPhoto() {
            return this.photo;
      }
 
}
