package info.belmeza.novice.im.session.action;

/**
 * The consultation chat's picture button: the kit's image action (pick an image, send it as an
 * image message).
 */
public class ImageAction extends com.netease.nim.uikit.session.actions.ImageAction {
}
