/*
 * Read-only pair of type and scene strings that describe one custom message.
 */
package info.belmeza.novice.receiver;

/**
 * 自定义消息的类型与场景
 */
public class Scene {
    private String type;
    private String scene;

    public String getType() {
        return type;
    }

    public String getScene() {
        return scene;
    }
}
