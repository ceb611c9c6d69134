package info.belmeza.novice.eventbus;

/**
 * 学生派发红包的推送 (type 1, scene 8), posted with event 76
 */
public class HongBao {
}
