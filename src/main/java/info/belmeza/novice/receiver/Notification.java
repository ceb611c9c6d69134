/*
 * Read-only pair made of a scene code and the content string that belongs to that scene.
 */
package info.belmeza.novice.receiver;

/**
 * 通知点开时的附加数据: scene 与对象 json
 */
public class Notification {
    private String scene;
    private String extrasContent;

    public String getScene() {
        return scene;
    }

    public String getExtrasContent() {
        return extrasContent;
    }
}
