/*
 * Checks the Splash activity's timed hand-off to IndexScreen on Robolectric's paused main looper.
 * The launch must come after 5.9 seconds and by 6.1 seconds, and it must not come at all if back
 * is pressed and the activity is destroyed first.
 */
package com.melvalia.face.warp.stretch.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void showsProgressThenOpensIndexScreenAfterSixSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());

        // idleFor moves the looper clock forward and runs the tasks that fall due. 5900 ms leaves
        // the launch pending, and the next 200 ms crosses six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeSixSecondsOpensNothingLater() {
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // This carries the clock to 7000 ms, past six seconds, so any launch still queued would
        // have been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
