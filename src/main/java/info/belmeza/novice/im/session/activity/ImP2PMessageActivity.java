/*
 * Opens the one-to-one consultation chat. start puts the account, customization, order extras and
 * role into the intent. The base onCreate then calls fragment(), which passes all of those extras,
 * plus the P2P session type, on as the fragment's arguments and picks the fragment by role. After
 * that the activity registers with BaseAppManager.
 */
package info.belmeza.novice.im.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.fragment.BaseImFragment;
import info.belmeza.novice.im.session.fragment.ImMessageFragment;
import info.belmeza.novice.im.session.fragment.ImTeacherMessageFragment;

/**
 * 咨询单聊界面：咨询者一方为 ImMessageFragment，顾问一方为 ImTeacherMessageFragment
 */
public class ImP2PMessageActivity extends BaseImMessageActivity {

    /**
     * @param isTeacher 当前用户是否以顾问身份进入会话
     */
    public static void start(Context context, String contactId, SessionCustomization customization, P2PExtras p2PExtras, boolean isTeacher) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("extras", p2PExtras);
        intent.putExtra("isTeacher", isTeacher);
        intent.setClass(context, ImP2PMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragment has already been committed.
        BaseAppManager.getInstance().addActivity(this);
    }

    @Override
    protected BaseImFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        // Added to the same Bundle, so the fragment gets the session type along with the launch
        // extras.
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        BaseImFragment fragment;
        // A missing isTeacher extra reads as false and opens the consultant-client fragment.
        if (arguments.getBoolean("isTeacher")) {
            fragment = new ImTeacherMessageFragment();
        } else {
            fragment = new ImMessageFragment();
        }
        fragment.setArguments(arguments);
        // Must be an id in the layout that getContentViewId gives.
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }
}
