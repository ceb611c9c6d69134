/*
 * Groups four lists of live entries in one Serializable object. recommendList holds
 * TeacherRecommendList items, while hotList, predictList and livingList all hold TeacherHotList
 * items. Every setter stores the list reference as given and every getter returns it, so changes
 * made through either reference are visible to both sides.
 */
package info.belmeza.novice.bean.live;

import java.io.Serializable;
import java.util.List;

public class TeacherLive implements Serializable{

	/**
	 * Serializing a TeacherLive also serializes these lists and their elements. Both element
	 * classes implement Serializable, but the List implementation stored here must be serializable
	 * too.
	 */
	private List<TeacherRecommendList> recommendList;

	private List<TeacherHotList> hotList;

	private List<TeacherHotList> predictList;

	private List<TeacherHotList> livingList;

	public void setRecommendList(
			List<TeacherRecommendList> recommendList) {
		this.recommendList = recommendList;
	}

	public List<TeacherRecommendList> getRecommendList() {
		return this.recommendList;
	}

	public void setHotList(List<TeacherHotList> hotList) {
		this.hotList = hotList;
	}

	public List<TeacherHotList> getHotList() {
		return this.hotList;
	}

	public void setPredictList(List<TeacherHotList> predictList) {
		this.predictList = predictList;
	}

	public List<TeacherHotList> getPredictList() {
		return this.predictList;
	}

	public void setLivingList(List<TeacherHotList> livingList) {
		this.livingList = livingList;
	}

	public List<TeacherHotList> getLivingList() {
		return this.livingList;
	}

}
