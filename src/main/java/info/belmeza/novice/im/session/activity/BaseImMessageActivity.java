/*
 * Hosts a chat fragment. onCreate sets the subclass layout, reads the "account" extra into
 * sessionId, then asks the subclass for its fragment and puts it in that fragment's container.
 * Activity results and back presses go to the fragment. fragment() runs after setContentView, so
 * the container it names must be in that layout.
 */
package info.belmeza.novice.im.session.activity;

import android.content.Intent;
import android.os.Bundle;

import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.im.session.fragment.BaseImFragment;

/**
 * 单聊界面的宿主：会话对方的帐号在 extra "account"，聊天内容由子类给出的 fragment 显示
 */
public abstract class BaseImMessageActivity extends PermissionActivity {

    protected String sessionId;

    private BaseImFragment messageFragment;

    protected abstract BaseImFragment fragment();

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Read before fragment() is called, so subclasses can use it there.
        sessionId = getIntent().getStringExtra("account");
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Input actions start their screens from the activity; their results go to the fragment, which
     * hands them to its input panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment handles the press, the activity neither finishes nor goes back.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
