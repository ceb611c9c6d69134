/*
 * Checks what the application's IM start-up does. With the kit already initialised, the test logs
 * out and saves an account and a token in Preferences. It then runs ImManager.initIm again and
 * expects the saved account to be logged in. Finally it sends a text from teacher1 to stu1 and
 * expects exactly one notification, whose content intent opens WelcomeActivity with the kit's
 * notify-content extra.
 */
package info.belmeza.novice.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What MyApplication's IM start (ImManager.initIm) sets up: the kit, the saved account's login,
 * and notifications that open WelcomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

    @Test
    public void startLogsTheSavedAccountInAndNotifiesIntoWelcome() {
        assertTrue(com.netease.nim.uikit.api.model.NimUIKit.isInitComplete());
        // Logging out first means the later account check proves that initIm logged in, rather
        // than an earlier login.
        NIMClient.getService(AuthService.class).logout();
        assertNull(NimUIKit.getAccount());

        // the next start, after a login saved account and token
        Preferences.saveString("account", "stu1");
        Preferences.saveString("token", "t1");
        new ImManager(MyApplication.getApp()).initIm();
        assertEquals("stu1", NimUIKit.getAccount());

        LocalIm.get().send("teacher1", MessageBuilder.createTextMessage("stu1", SessionTypeEnum.P2P, "在吗"));
        // Idles so the incoming message is handled and its notification posted before the
        // notification list is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) MyApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The saved intent behind the notification's content PendingIntent is what a tap would
        // open.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"));
    }
}
