/*
 * Drives AdMob_Activity and AdMob_Service through Robolectric. The activity test runs once online
 * and once with no active network, and expects the loading dialog to exist but be hidden and the
 * activity to be finishing. The service test sets the running-task list three ways. It checks that
 * a new start of the service appears exactly 30 seconds later only when the app's own package is
 * on top.
 */
package com.widget.constantinfotech.fwidget;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial screens and service, over the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adMobActivityClosesWithItsAdOrWhenTheAdFailsToLoad() {
        for (boolean online : new boolean[]{true, false}) {
            // Once cleared, the network stays off, so the second pass runs offline.
            if (!online)
                shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            AdMob_Activity activity = Robolectric.buildActivity(AdMob_Activity.class).setup().get();
            TestApp.idle();

            Dialog loading = ShadowDialog.getLatestDialog();
            assertNotNull(loading);
            assertFalse(loading.isShowing());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void adMobServiceStartsAgainThirtySecondsAfterItsAdClosedOnlyWhileTheAppIsOnTop() {
        // null: the app has no task of its own, so the task list is empty.
        String[] topPackages = {app().getPackageName(), "com.other.app", null};
        for (String topPackage : topPackages) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // String.valueOf lets the null case still build a ComponentName; that task is not
            // installed, because the list is empty then.
            task.topActivity = new ComponentName(String.valueOf(topPackage), topPackage + ".Main");
            shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(topPackage == null ? Collections.emptyList() : Collections.singletonList(task));

            Robolectric.buildService(AdMob_Service.class).create().startCommand(0, 1);
            TestApp.idle();
            // At 29 seconds no restart has happened yet; one more second reaches the 30-second
            // mark.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertNull(shadowOf(app()).getNextStartedService());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            Intent again = shadowOf(app()).getNextStartedService();
            if (app().getPackageName().equals(topPackage))
                assertEquals(AdMob_Service.class.getName(), again.getComponent().getClassName());
            else
                assertNull(again);
        }
    }
}
