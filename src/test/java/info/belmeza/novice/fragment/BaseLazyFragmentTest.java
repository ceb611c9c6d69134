/*
 * Hosts two recording fragments in a ViewPager and checks the lazy-loading hooks of
 * BaseLazyFragment. Each Page appends a tag to its calls list from every hook. The test compares
 * those lists after the first layout and after each page switch. Both pages are created up front,
 * but only the shown one gets its first-visible call.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Tabs load lazily: a page's onFirstUserVisible runs once, when the user first sees it, and
 * onUserVisible/onUserInvisible follow the page switches.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    /**
     * Minimal BaseCommonFragment whose hooks only log their names to calls, in call order.
     */
    public static class Page extends BaseCommonFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.dialog_progress;
        }

        @Override
        protected View getLoadingTargetView() {
            return null;
        }

        @Override
        protected void initViewsAndEvents() {
            calls.add("init");
        }

        @Override
        protected void onFirstUserVisible() {
            calls.add("first");
        }

        @Override
        protected void onUserVisible() {
            calls.add("visible");
        }

        @Override
        protected void onUserInvisible() {
            calls.add("invisible");
        }
    }

    public static class Host extends FragmentActivity {
        final Page one = new Page();
        final Page two = new Page();
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            // The pager needs a view id before the adapter attaches fragments, since the fragment
            // manager places each page in its container by that id.
            pager.setId(View.generateViewId());
            setContentView(pager);
            ArrayList<BaseLazyFragment> pages = new ArrayList<>();
            pages.add(one);
            pages.add(two);
            pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
        }
    }

    @Test
    public void onlyTheShownPageLoadsAndSwitchesAreReported() {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The pager also builds the neighbouring page, so once page two has run init, both pages
        // exist.
        Await.until(() -> host.two.calls.contains("init"));
        assertEquals("[init, first]", host.one.calls.toString());
        assertEquals("[init]", host.two.calls.toString());

        // Switches without animation. Page two already had init, so it now records first, and page
        // one records invisible.
        host.pager.setCurrentItem(1, false);
        Await.until(() -> true);
        assertEquals("[init, first, invisible]", host.one.calls.toString());
        assertEquals("[init, first]", host.two.calls.toString());

        // Back to page one: it was seen before, so it gets visible rather than a second first, and
        // page two gets invisible.
        host.pager.setCurrentItem(0, false);
        Await.until(() -> true);
        assertEquals("[init, first, invisible, visible]", host.one.calls.toString());
        assertEquals("[init, first, invisible]", host.two.calls.toString());
    }
}
