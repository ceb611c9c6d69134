package info.belmeza.novice.eventbus;

/**
 * 功能描述   ： 快速提问支付成功<br>
 */

public class QuickAskPaySuccess {
}
