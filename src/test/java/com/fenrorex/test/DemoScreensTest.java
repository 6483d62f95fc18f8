/*
 * Opens each demo screen, and the AR scene screen through its own intent builder, with
 * Robolectric's full create, start and resume setup. A screen fails if setup throws or if the
 * screen finishes itself during setup.
 */
package com.fenrorex.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.fenrorex._5_calendar.test.TestCalendarActivity;
import com.fenrorex.ar.SceneActivity;
import com.fenrorex.test.progressbar.ProgressTestActivity;
import com.fenrorex.test.temp.Test2Activity;
import com.fenrorex.test.touch.TouchTestActivity;
import com.fenrorex.test.zoom.ZoomTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test and demo screens and the AR wall preview open as Android opens them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void eachDemoScreenOpens() {
        // Every class in this array must be an Activity, because opens casts it to one.
        Class<?>[] screens = {TestActivity.class, TestActivity3.class, TestActivity4_RoundRect.class,
                ClipTestActivity.class, KotlinTest.class, PictureTest.class, ProgressTestActivity.class,
                Test2Activity.class, TouchTestActivity.class, ZoomTestActivity.class, TestCalendarActivity.class};
        for (Class<?> screen : screens) {
            opens(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        }
    }

    @Test
    public void arScenePreviewOpens() {
        // The values passed here go to SceneActivity.getIntent unchanged, and the test only needs
        // the screen it builds to open.
        opens(SceneActivity.class, SceneActivity.getIntent(RuntimeEnvironment.getApplication(), 0.297f, 0.42f, "path"));
    }

    /**
     * The cast is unchecked because the array holds Class<?>. An exception from setup() is
     * rethrown with the screen's simple name so that a failing screen can be found in the loop.
     * The isFinishing check catches screens that open and then call finish() at once.
     */
    @SuppressWarnings("unchecked")
    private static void opens(Class<?> screen, Intent intent) {
        Activity activity;
        try {
            activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        } catch (RuntimeException e) {
            throw new AssertionError(screen.getSimpleName() + " does not open", e);
        }
        assertNotNull(activity.getWindow().getDecorView());
        assertFalse(screen.getSimpleName() + " closed itself", activity.isFinishing());
    }
}
