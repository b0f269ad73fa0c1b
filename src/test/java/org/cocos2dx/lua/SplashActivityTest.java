/*
 * Robolectric tests of start-up from the launcher activity to the main page, varying the
 * show_splash, splash_fade and main_activity meta-data that AppConfig reads.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvorio.game.base.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The installed package's meta-data, edited in place before launch so the splash reads the
     * changed values.
     */
    private final Bundle settings = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("com.dalvorio.game.base").applicationInfo.metaData;

    /** Starts the launcher's activity and lets 3 s pass. */
    private static SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dalvorio.game.base");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds must cover the fade, since start expects the main page to have been
        // launched by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private static ImageView image(SplashActivity splash) {
        return (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertMainPageRuns(SplashActivity splash) {
        // Checks the splash started AppActivity and closed itself, then builds the main page from
        // that intent so its plug-in setup runs too.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(AppActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app as shipped: the portrait splash fades, then the main page runs. */
    @Test
    public void start() {
        SplashActivity splash = launch();
        // The default orientation is portrait, so the portrait drawable is expected.
        assertEquals(R.drawable.splash_portrait, shadowOf(image(splash).getDrawable()).getCreatedFromResId());
        assertMainPageRuns(splash);
    }

    @Test
    @Config(qualifiers = "land")
    public void withoutFadeTheSplashWaitsForATap() {
        // With fading off, the splash must stay until its image is tapped.
        settings.putBoolean("splash_fade", false);
        SplashActivity splash = launch();
        assertEquals(R.drawable.splash_landscape, shadowOf(image(splash).getDrawable()).getCreatedFromResId());
        // Back is consumed on the splash and does not close it.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        image(splash).performClick();
        assertMainPageRuns(splash);
    }

    @Test
    public void splashCanBeSkipped() {
        settings.putBoolean("show_splash", false);
        // Only created, never idled: with show_splash false the main page must start within
        // onCreate.
        assertMainPageRuns(Robolectric.buildActivity(SplashActivity.class).create().get());
    }

    @Test
    public void withoutAMainPageTheSplashStays() {
        // An empty main_activity must leave the splash open and log the error instead of starting
        // anything.
        settings.putString("main_activity", "");
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("SplashActivity").stream().anyMatch(l -> l.msg.contains("main activity name is null")));
    }
}
