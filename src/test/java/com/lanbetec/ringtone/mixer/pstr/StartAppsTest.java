/*
 * Tests the launcher screen StartApps, found through the manifest as a device would, and
 * CC.randInt: a grid of 21 store images in 11 columns whose tap opens the developer's store page,
 * a "No Internet" toast instead when offline, Start opening MainActivity and finishing, the
 * privacy button opening the policy page, and randInt giving both inclusive bounds.
 * MainActivityTest reuses launch and assertGridOpensLinks.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAppsTest {

    /** Starts the manifest's launcher activity, as the host does. */
    static StartApps launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (StartApps) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * 21 items in 11 columns fill two rows, 11 and 10; position 20 is the last and shows app21.
     */
    static void assertGridOpensLinks(StartApps screen) {
        GridView grid = screen.findViewById(R.id.startappgrid);
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(11, grid.getNumColumns());
        ImageView last = (ImageView) grid.getAdapter().getView(20, null, grid);
        assertEquals(R.drawable.app21, shadowOf(last.getDrawable()).getCreatedFromResId());
        // Taps position 4 with no view, so the click handling must not need one.
        grid.performItemClick(null, 4, 4);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=acme+studio", opened.getDataString());
    }

    @Test
    public void launcherShowsTwoRowGridAndTapOpensLink() throws Exception {
        StartApps screen = launch();
        assertGridOpensLinks(screen);
        System.out.println("StartApps shows " + StartApps.data.size() + " store links in two rows, Start and Privacy");
    }

    @Test
    public void tapOfflineOnlyToastsNoInternet() throws Exception {
        StartApps screen = launch();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: the tap then opens nothing and only toasts.
        shadowOf(manager).setActiveNetworkInfo(null);
        ((GridView) screen.findViewById(R.id.startappgrid)).performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensMainAndFinishes() throws Exception {
        StartApps screen = launch();
        screen.findViewById(R.id.iv_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The launcher is expected to finish once MainActivity is started.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyOpensPolicyLink() throws Exception {
        StartApps screen = launch();
        screen.findViewById(R.id.iv_pp).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://policy.example/privacy-policy/", opened.getDataString());
    }

    @Test
    public void randIntReachesBothBoundsAndRejectsReversedRange() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws from 3 to 5 must all land in range and hit each of the three values; if each
        // is equally likely, the chance that one never appears is about 3 times (2/3)^300, far too
        // small to flake.
        for (int i = 0; i < 300; i++) {
            int value = CC.randInt(3, 5);
            assertTrue(value >= 3 && value <= 5);
            seen.add(value);
        }
        assertEquals(3, seen.size());
        // A lower bound above the upper one must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CC.randInt(5, 3));
    }
}
