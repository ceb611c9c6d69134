/*
 * Declares an empty activity that takes all of its behavior from TActivity.
 */
package info.belmeza.novice.im.session.activity;

import com.netease.nim.uikit.common.activity.TActivity;

public class AVChatActivity extends TActivity {
}
