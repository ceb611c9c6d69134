package info.belmeza.novice.eventbus;

/**
 * 功能描述   ： 刷新订单详情<br>
 */

public class RefreshOrderDetail {
}
