/*
 * Checks the advisor card screen for T1 with a student logged in. The first test goes through
 * SharePictureActivity.start and builds the screen from the intent start fired. It then checks the
 * name, the description and that the QR image view holds a drawable. The second test builds the
 * intent by hand and checks that a save with no target directory is not reported as saved.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.widget.ImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An advisor's card picture with the QR code of his page.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePictureActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
    }

    @Test
    public void theCardShowsTheAdvisorAndTheQrCode() {
        // photo is empty and both job and education lists are empty, so the card carries only
        // name, description and URL.
        backend.answer("user/get/T1", "{\"success\":true,\"data\":[{\"conName\":\"王顾问\",\"description\":\"十年招聘经验\","
                + "\"consultantUrl\":\"https://example.invalid/c/T1\",\"photo\":\"\",\"userJobs\":[],\"userEdus\":[]}]}");
        SharePictureActivity.start(RuntimeEnvironment.getApplication(), "T1");
        // The intent start fired is captured and used to build the activity, so the extras start
        // puts in are what the screen reads.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SharePictureActivity screen = Robolectric.buildActivity(SharePictureActivity.class, intent).setup().get();
        Await.until(() -> Views.shows(screen, "王顾问"));
        assertTrue(Views.shows(screen, "十年招聘经验"));
        // Only checks that a drawable was set, not what it encodes.
        assertNotNull(((ImageView) screen.findViewById(R.id.code_iv)).getDrawable());

    }

    @Test
    public void aCardThatCouldNotBeSavedIsNotCalledSaved() {
        backend.answer("user/get/T1", "{\"success\":true,\"data\":[{\"conName\":\"王顾问\",\"consultantUrl\":\"https://example.invalid/c/T1\","
                + "\"photo\":\"\",\"userJobs\":[],\"userEdus\":[]}]}");
        // Built with the "teacherCode" extra directly rather than through start.
        SharePictureActivity screen = Robolectric.buildActivity(SharePictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharePictureActivity.class).putExtra("teacherCode", "T1")).setup().get();
        Await.until(() -> Views.shows(screen, "王顾问"));
        // The directory must be absent before the click, so the save cannot find it there.
        assertFalse(new File(SharePictureActivity.DIRECTORY).exists());
        AdvisorScreens.click(screen.findViewById(R.id.save_tv));
        // assertNotEquals also passes when no toast was shown at all; the test only rules out the
        // success text.
        assertNotEquals("已成功保存到个人相册", ShadowToast.getTextOfLatestToast());
    }
}
