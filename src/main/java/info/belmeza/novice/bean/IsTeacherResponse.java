/*
 * Response wrapper whose payload is a single IsTeacher object rather than a list.
 */
package info.belmeza.novice.bean;

/*
 * 老师是否道宝列表接口返回父实体
 * */
public class IsTeacherResponse extends BaseResponse {
	private IsTeacher data;

	public IsTeacher getData() {
		return data;
	}

	public void setData(IsTeacher data) {
		this.data = data;
	}
}
