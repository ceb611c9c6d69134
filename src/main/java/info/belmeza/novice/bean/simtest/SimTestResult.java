/*
 * Holds one result entry of five strings, name, appraiseTypeId, id, resumeCode and value, each
 * with a plain getter and setter. value is stored as text and never parsed here.
 */
package info.belmeza.novice.bean.simtest;

public class SimTestResult {
    private String name;
    private String appraiseTypeId;
    private String id;
    /**
     * resumeCode is only stored; nothing in this class links it to ResumeListData.
     */
    private String resumeCode;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppraiseTypeId(String appraiseTypeId){
	 this.appraiseTypeId = appraiseTypeId;
	 }
	 public String getAppraiseTypeId(){
	 return appraiseTypeId;
	 }
	public void setId(String id){
	 this.id = id;
	 }
	 public String getId(){
	 return id;
	 }
	public void setResumeCode(String resumeCode){
	 this.resumeCode = resumeCode;
	 }
	 public String getResumeCode(){
	 return resumeCode;
	 }
	public void setValue(String value){
	 this.value = value;
	 }
	 public String getValue(){
	 return value;
	 }

}
