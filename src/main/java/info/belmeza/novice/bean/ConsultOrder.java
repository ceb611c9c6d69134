package info.belmeza.novice.bean;

/**
 * 根据订单查询订单信息返回实体
 * 
 */
public class ConsultOrder extends BaseResponse {
}
