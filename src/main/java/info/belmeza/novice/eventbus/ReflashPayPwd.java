package info.belmeza.novice.eventbus;

// 刷新支付密码状态
public class ReflashPayPwd {
}
