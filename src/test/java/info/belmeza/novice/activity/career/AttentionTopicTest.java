package info.belmeza.novice.activity.career;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: choosing topics to follow (from the hot topics' "更多话题" or my career's topics).
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionTopicTest {

    /**
     * Shared by the class's tests; setUp resets it before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        CareerKit.login("S1");
    }

    @Test
    public void topicsAreFollowedOneByOneOrByGroup() {
        // 转行 sits in the second group and is already followed; the test expects it hidden until 职业
        // is tapped.
        backend.answer("careerQuestion/getAttentions", json("{'success':true,'data':["
                + "{'labelId':'1','labelName':'求职','labelSubs':[{'labelSubId':11,'labelSubName':'实习','ifAttention':'0'},"
                + "{'labelSubId':12,'labelSubName':'面试','ifAttention':'0'}]},"
                + "{'labelId':'2','labelName':'职业','labelSubs':[{'labelSubId':21,'labelSubName':'转行','ifAttention':'1'}]}]}"));
        backend.answer("careerQuestion/insertAttention", json("{'success':true}"));
        backend.answer("careerQuestion/cancelAttention", json("{'success':true}"));
        // Opens my career through MyCareerTest's helper, then taps its topic entry to reach this
        // screen.
        MyCareerActivity career = MyCareerTest.open();
        CareerKit.click(career.findViewById(R.id.topic));
        AttentionTopicActivity screen = CareerKit.open(AttentionTopicActivity.class, CareerKit.started(career, AttentionTopicActivity.class));
        CareerKit.awaitText(screen, "实习");

        assertEquals("S1", backend.last("careerQuestion/getAttentions").param("userCode"));
        // The heading, the group name with its 全部关注 button, and each sub-topic with its 关注 button
        // are all shown.
        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("选择你要关注的话题", "求职", "全部关注", "实习", "关注", "面试", "职业")));
        assertNull(Views.find(screen, "转行"));

        // The first 关注 found belongs to 实习's row, which is the row checked next.
        CareerKit.click(Views.find(screen, "关注"));
        // The list only rebinds its rows on layout, so the new label would not show without this.
        CareerKit.layout(screen);
        // The row shows 已关注 at once; the request is only checked after this.
        assertEquals("[实习, 已关注]", String.valueOf(Views.texts(CareerKit.rowOf(Views.find(screen, "实习")))));
        Await.until(() -> backend.last("careerQuestion/insertAttention") != null);
        // 11 is 实习's labelSubId.
        assertEquals("11", backend.last("careerQuestion/insertAttention").param("labelId"));

        // Tapping 已关注 unfollows the same sub-topic.
        CareerKit.click(Views.find(screen, "已关注"));
        Await.until(() -> backend.last("careerQuestion/cancelAttention") != null);
        assertEquals("11", backend.last("careerQuestion/cancelAttention").param("labelId"));

        CareerKit.click(Views.find(screen, "全部关注"));
        // Following a whole group is one more insertAttention call, which brings the count to 2.
        Await.until(() -> backend.calls("careerQuestion/insertAttention").size() == 2);
        // A group follow sends the group's labelId as parentId.
        assertEquals("1", backend.last("careerQuestion/insertAttention").param("parentId"));
        CareerKit.layout(screen);
        // After a group follow no 关注 button is left in the group.
        assertNull(Views.find(screen, "关注"));

        CareerKit.click(Views.find(screen, "职业"));
        CareerKit.layout(screen);
        // Tapping a group header shows its sub-topics.
        assertTrue(Views.shows(screen, "转行"));
    }

    @Test
    public void aRejectedLoadShowsTheErrorAndRetries() {
        // A load answered with success false shows the error text.
        backend.answer("careerQuestion/getAttentions", json("{'success':false}"));
        AttentionTopicActivity screen = CareerKit.open(AttentionTopicActivity.class, CareerKit.intent(AttentionTopicActivity.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
        // The good answer is set before the retry tap, so the reload gets it.
        backend.answer("careerQuestion/getAttentions", json("{'success':true,'data':[{'labelId':'1','labelName':'求职',"
                + "'labelSubs':[{'labelSubId':11,'labelSubName':'实习','ifAttention':'0'}]}]}"));
        CareerKit.click(Views.find(screen, screen.getString(R.string.error)));
        CareerKit.awaitText(screen, "实习");
    }

    @Test
    public void aRejectedFollowIsUndone() {
        backend.answer("careerQuestion/getAttentions", json("{'success':true,'data':[{'labelId':'1','labelName':'求职',"
                + "'labelSubs':[{'labelSubId':11,'labelSubName':'实习','ifAttention':'0'},"
                + "{'labelSubId':12,'labelSubName':'面试','ifAttention':'1'}]}]}"));
        // Every follow is refused from here on.
        backend.answer("careerQuestion/insertAttention", json("{'success':false}"));
        AttentionTopicActivity screen = CareerKit.open(AttentionTopicActivity.class, CareerKit.intent(AttentionTopicActivity.class));
        CareerKit.awaitText(screen, "实习");

        CareerKit.click(Views.find(screen, "关注"));
        // Waits for the request and for the row to go back to 关注 once the refusal arrives.
        CareerKit.await(screen, () -> backend.last("careerQuestion/insertAttention") != null && Views.shows(screen, "关注"));
        CareerKit.click(Views.find(screen, "全部关注"));
        // A refused group follow also leaves 关注 showing.
        CareerKit.await(screen, () -> backend.calls("careerQuestion/insertAttention").size() == 2 && Views.shows(screen, "关注"));
        assertEquals("[实习, 关注]", String.valueOf(Views.texts(CareerKit.rowOf(Views.find(screen, "实习")))));
        // 面试 was followed from the start (ifAttention '1') and stays 已关注 through both refusals.
        assertEquals("[面试, 已关注]", String.valueOf(Views.texts(CareerKit.rowOf(Views.find(screen, "面试")))));
    }
}
