/*
 * Serializable response wrapper holding the detail list as LiveDetailsInfoData records.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 道豆明细列表接口返回实体
 * 
 */
public class LiveDetailsInfo extends BaseResponse implements Serializable {

	/**
	 * Pins the serialization version so compatible class changes keep old streams readable.
	 */
	private static final long serialVersionUID = 1247714666080613254L;

	private List<LiveDetailsInfoData> data;

	public void setData(List<LiveDetailsInfoData> data) {
		this.data = data;
	}

	public List<LiveDetailsInfoData> getData() {
		return data;
	}

}
