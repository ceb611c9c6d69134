/*
 * Wraps one MoniAppraiseContentDTO behind accessors named getData and setData; unlike the response
 * wrappers it does not extend BaseResponse.
 */
package info.belmeza.novice.bean.simtest;

public class SimTestResultData {
	private MoniAppraiseContentDTO moniAppraiseContentDTO;
	public void setData(MoniAppraiseContentDTO moniAppraiseContentDTO){
	 this.moniAppraiseContentDTO = moniAppraiseContentDTO;
	 }
	 public MoniAppraiseContentDTO getData(){
	 return moniAppraiseContentDTO;
	 }

}
