/*
 * Wraps a response whose payload is a list of order-info and signature pairs.
 */
package info.belmeza.novice.bean;

import java.util.ArrayList;

/**
 * 支付宝返回实体
 * 
 */
public class AliPaySign extends BaseResponse {
	public ArrayList<AliPaySignData> data;
}
