/*
 * Three toggle states; their ordinals follow declaration order: DISABLE 0, OFF 1, ON 2.
 */
package info.belmeza.novice.im.session.avchat;

public enum  ToggleState {
    DISABLE, OFF, ON
}
