/*
 * Checks that the app's launcher activity starts nothing in its first 4 seconds of virtual time
 * but has started MainActivity and is finishing by 5 seconds, and that the home screen it leads to
 * shows the four menu labels.
 */
package com.solratix.jin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashLeadsToMainScreenWithMenu() throws Exception {
        Activity splash = StartApp.launch();
        // Robolectric's main-looper clock moves only when idled, so this runs everything posted
        // with up to 4 seconds of delay, and the next line expects no start yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the very intent the splash sent, so it gets whatever that
        // intent carries.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        List<String> texts = StartApp.texts(home.getWindow().getDecorView());
        // Passing the collected list as the message shows every visible text when a label is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "搜索", "朝代", "诗人")));
    }
}
