/*
 * Extends BaseResponse with a list of Ocoin entries. The field is typed as the concrete ArrayList,
 * so setData accepts only an ArrayList and not any List.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;

public class OcoinResponse extends BaseResponse {
      
      private ArrayList<Ocoin> data;
      

      public ArrayList<Ocoin> getData() {
            return data;
      }

      public void setData(ArrayList<Ocoin> data) {
            this.data = data;
      }
      
      
}
