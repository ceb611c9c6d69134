package info.belmeza.novice.util;

import info.belmeza.novice.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login state lives in Preferences: the user's code under "account", the account's phone
 * (an e-mail for a company) under "user_phone"; a guest reads empty values, and clearing the
 * cache at logout forgets them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void loginStateIsKeptAndForgottenAtLogout() {
        MyApplication app = MyApplication.getApp();
        assertEquals("", Preferences.getUserAccount());
        assertFalse(app.isCompanyCode());
        assertFalse(Preferences.getBoolean("first_time_show_job_hint"));
        assertEquals(0, Preferences.getInt("current_adv_time"));

        Preferences.saveString("account", "C2001");
        Preferences.saveString("user_phone", "hr@company.example");
        assertEquals("C2001", Preferences.getUserAccount());
        assertTrue(app.isCompanyCode());

        app.clearCache();
        assertEquals("", Preferences.getUserAccount());
        assertFalse(app.isCompanyCode());
    }
}
