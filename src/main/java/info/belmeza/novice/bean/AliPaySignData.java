/*
 * Pairs one order-info string with its signature; both stay null until assigned.
 */
package info.belmeza.novice.bean;

/**
 * 支付宝签名信息实体
 * 
 */
public class AliPaySignData {

	public String orderInfo;
	public String sign;

}
