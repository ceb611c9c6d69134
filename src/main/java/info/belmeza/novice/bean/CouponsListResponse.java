/*
 * Response wrapper holding the coupon list as CouponsList entries, null until setData is called.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * 优惠券列表接口返回实体
 * 
 */
public class CouponsListResponse extends BaseResponse {
	private List<CouponsList> data;

	public void setData(List<CouponsList> data) {
		this.data = data;
	}

	public List<CouponsList> getData() {
		return data;
	}
}
