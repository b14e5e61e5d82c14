/*
 * Tests SplashActivity online and offline. Online, a native ad fills the ad card and the timer
 * fades it in; offline, an ad error toast appears and MainActivity starts after 3 seconds. start
 * builds the splash and runs 100 ms of posted work, and goOffline clears the active network and
 * must be called before start. next reads and consumes the next started intent and is reused by
 * the other test classes.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        EditorTest.idle();
        return splash;
    }

    private static void goOffline() {
        // A null active network is how the connectivity service reports no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withANetworkTheAdCardIsFilledAndFlippedToAfter3Seconds() {
        SplashActivity splash = start();
        assertTrue(((TextView) splash.findViewById(R.id.native_ad_title)).getText().length() > 0);
        assertTrue(((TextView) splash.findViewById(R.id.native_ad_shining_cta)).getText().length() > 0);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.native_ad_unit)).getChildCount());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_choices_container)).getChildCount());
        // The ad card starts fully transparent.
        assertEquals(0, splash.findViewById(R.id.native_ad_card).getAlpha(), 0);
        // After 4 seconds nothing has started: the ad card is fully opaque and the brand card
        // fully transparent.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(1, splash.findViewById(R.id.native_ad_card).getAlpha(), 0);
        assertEquals(0, splash.findViewById(R.id.brand_card).getAlpha(), 0);
        // The skip button must have a height and end at or above the bottom of the decor view, so
        // it is wholly on screen.
        int[] at = new int[2];
        View skip = splash.findViewById(R.id.skip_ad);
        skip.getLocationInWindow(at);
        assertTrue(skip.getHeight() > 0 && at[1] + skip.getHeight() <= splash.getWindow().getDecorView().getHeight());
    }

    @Test
    public void withoutANetworkTheErrorShowsAndHomeOpensAfter3Seconds() {
        goOffline();
        SplashActivity splash = start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ad error!"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts before the timer; 3 seconds on the looper start MainActivity.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void theNameAndSkipOpenHomeAndTheTimerNoMore() {
        goOffline();
        SplashActivity splash = start();
        // The name and the skip button each start MainActivity at once.
        splash.findViewById(R.id.tvSplashName).performClick();
        assertEquals(MainActivity.class.getName(), next(splash));
        splash.findViewById(R.id.skip_ad).performClick();
        assertEquals(MainActivity.class.getName(), next(splash));
        // After a manual exit the 3-second timer must start nothing more.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
