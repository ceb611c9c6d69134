package info.belmeza.novice.view;

import info.belmeza.novice.util.XiaobaiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The input fields of the forms take no emoji, also after a screen sets its own limits.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainsEmojiEditTextTest {

    @Test
    public void emojiAreDroppedWithAHintAndTheScreensLimitsStillApply() {
        ContainsEmojiEditText et = new ContainsEmojiEditText(RuntimeEnvironment.getApplication());
        et.setText("面试\uD83D\uDE00准备");
        assertEquals("面试准备", et.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());

        // a name field: no spaces, at most 8 characters
        XiaobaiHelper.setEditTextInhibitInputSpace(et, 8);
        et.setText("张 三\u2764\uFE0F李四王五赵六");
        assertEquals("张三李四王五赵六", et.getText().toString());
    }
}
