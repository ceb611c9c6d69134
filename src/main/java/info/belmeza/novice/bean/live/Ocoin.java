/*
 * Pairs an ocoinNum string with a money string, both kept as text with no parsing or validation.
 * OcoinResponse carries a list of these pairs.
 */
package info.belmeza.novice.bean.live;

public class Ocoin {
      
      private String ocoinNum;
      
      private String money;

      public String getOcoinNum() {
            return ocoinNum;
      }

      public void setOcoinNum(String ocoinNum) {
            this.ocoinNum = ocoinNum;
      }

      public String getMoney() {
            return money;
      }

      public void setMoney(String money) {
            this.money = money;
      }
      
      
}
