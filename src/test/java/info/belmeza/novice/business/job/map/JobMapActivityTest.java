/*
 * Drives the job-map screen through its two outcomes. With no map apps installed, tapping the
 * open-with-map button only shows a toast and starts nothing. With two map packages installed, the
 * tap opens a bottom dialog listing both, and picking a row starts an activity for that app. Each
 * test opens the screen through open(), and close() shuts every screen down after it.
 */
package info.belmeza.novice.business.job.map;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import info.belmeza.novice.R;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An address on the map (the AMap stand-in finds no point for it), and opening it in one of the
 * installed map apps.
 */
@RunWith(RobolectricTestRunner.class)
public class JobMapActivityTest {

    /**
     * Builds the screen from an intent carrying a title and an address extra, so every test looks
     * up the same point and expects the same title in the results.
     */
    private static JobMapActivity open() {
        return DiscoveryScreens.open(JobMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobMapActivity.class)
                        .putExtra("title", "腾讯科技").putExtra("address", "深圳市南山区科技园"));
    }

    /**
     * A bare PackageInfo with only a package name, registered in Robolectric's package manager, is
     * enough for the screen to list that map app.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs after every test, so screens opened through DiscoveryScreens are closed before the next
     * test opens its own.
     */
    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    @Test
    public void showsTheAddressAndSaysWhenNoMapAppIsThere() {
        JobMapActivity screen = open();
        assertTrue(shows(screen, "腾讯科技"));
        assertTrue(shows(screen, "深圳市南山区科技园"));
        // Advances the main looper by 200 ms so the posted address lookup finishes; its toast then
        // reports that no data came back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());

        tap(screen, "用地图打开");
        // With nothing installed, the tap ends in a toast instead of a dialog.
        assertEquals("未安装任何地图软件", ShadowToast.getTextOfLatestToast());
        // No activity is started when there is no app to hand the address to.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void opensTheAddressInAChosenMapApp() {
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        JobMapActivity screen = open();
        tap(screen, "用地图打开");
        // The dialog is shown by a posted task, so the looper is idled before it is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = DiscoveryScreens.dialog(screen, "choose2").findViewById(R.id.view_list_bottom_dialog_itemLv);
        // One row per installed package: two installs give a count of 2.
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("高德地图", apps.getAdapter().getItem(0));
        assertEquals("百度地图", apps.getAdapter().getItem(1));

        // Picks position 1 with id 1 and no view.
        apps.performItemClick(null, 1, 1);
        Intent baidu = shadowOf(screen).getNextStartedActivity();
        // no point was found, so (0, 0) goes to Baidu converted to its coordinates
        assertEquals("baidumap://map/marker?location=0.006,0.0065&title=腾讯科技&traffic=on&src=andr.baidu.openAPIdemo",
                baidu.getDataString());

        // Opens the dialog again and looks its list up anew for the second pick.
        tap(screen, "用地图打开");
        shadowOf(Looper.getMainLooper()).idle();
        apps = DiscoveryScreens.dialog(screen, "choose2").findViewById(R.id.view_list_bottom_dialog_itemLv);
        apps.performItemClick(null, 0, 0);
        Intent gaode = shadowOf(screen).getNextStartedActivity();
        // This intent is aimed at the first package by name, and its data carries the title with
        // the unconverted (0, 0) point.
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertTrue(gaode.getDataString().startsWith("androidamap://viewMap?sourceApplication=职点迷津&poiname=腾讯科技&lat=0.0&lon=0.0"));
    }
}
